/*
 * Thin static helpers that pass strings to Android's Uri.encode and lists to
 * NullSafeCollections.nullToEmptyList.
 */
package app.util;

import java.net.URI;
import java.util.List;

import app.core.NullSafeCollections;
import android.net.Uri;

public abstract class UriUtils {
    public static final URI emptyUri = URI.create("");

    public static String encode(final String source) {
        return Uri.encode(source);
    }

    public static <E> List<E> copyList(final List<E> source) {
        return NullSafeCollections.nullToEmptyList(source);
    }
}
