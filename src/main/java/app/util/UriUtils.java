package app.util;

import java.net.URI;
import java.util.List;

import app.core.NullSafeCollections;
import app.text.TextEncoder;

public abstract class UriUtils {
    /**
     * Built once and shared, since URI instances are immutable.
     */
    public static final URI emptyUri = URI.create("");

    public static String encode(final String source) {
        return TextEncoder.encode(source);
    }

    public static <E> List<E> copyList(final List<E> source) {
        return NullSafeCollections.nullToEmptyList(source);
    }
}
