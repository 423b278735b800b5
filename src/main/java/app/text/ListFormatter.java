package app.text;

import java.util.Collection;

/** Joins the guids or ids of a request into the one comma-separated parameter the server reads. */
public final class ListFormatter {

    private ListFormatter() {
    }

    public static String join(Collection<String> values) {
        return com.google.common.base.Joiner.on(',').join(values);
    }
}
