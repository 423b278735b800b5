/*
 * Static helpers that treat null as empty: the isEmpty checks answer true for null or for no
 * elements, and the nullToEmpty methods swap null for an immutable empty list so callers can
 * iterate without a null check.
 */
package app.core;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Collection checks that treat null as empty.
 */
public final class NullSafeCollections {

    private NullSafeCollections() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmptyCollection(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> boolean isEmptyArray(T[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> Collection<T> nullToEmptyCollection(Collection<T> collection) {
        // Adding to the result for a null input throws UnsupportedOperationException, since the
        // empty list is immutable.
        return collection == null ? Collections.<T>emptyList() : collection;
    }

    public static <T> List<T> nullToEmptyList(List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }
}
