/*
 * Converts between JSON text, JSONArray and List<String>, dropping empty strings in every
 * direction. Gson handles text through the shared list type, and org.json handles arrays.
 */
package app.template;

import android.text.TextUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public abstract class JsonListUtils {
    public static final com.google.gson.Gson GSON = new com.google.gson.GsonBuilder().create();
    public static final Type STRING_LIST_TYPE = new StringListToken().getType();

    public static List<String> parseStringList(final String json) {
        if (TextUtils.isEmpty(json)) {
            return Collections.emptyList();
        }
        final List<String> out = GSON.fromJson(json, STRING_LIST_TYPE);

        // Gson yields null for the text "null". The filtered Guava result is immutable, so callers
        // cannot add to it.
        return (out == null) ? Collections.<String>emptyList() : com.google.common.collect.FluentIterable.from(out).filter(text.StringPredicates.notEmpty()).toList();
    }

    /**
     * Only index 0 is read. optString gives an empty string for a missing index, so an empty array
     * returns "".
     */
    public static String firstString(final JSONArray arr) {
        if (arr != null) {
            final String str = arr.optString(0);
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        }
        return "";
    }

    /**
     * An empty input gives "[]" rather than an array holding one empty string.
     */
    public static JSONArray toJsonArray(final String str) {
        final JSONArray arr = new JSONArray();
        if (!TextUtils.isEmpty(str)) {
            arr.put(str);
        }
        return arr;
    }

    public static String toJson(final List<String> list) {
        final List<String> out = com.google.common.collect.FluentIterable.from(list).filter(text.StringPredicates.notEmpty()).toList();
        return GSON.toJson(out, STRING_LIST_TYPE);
    }

    /**
     * Unlike parseStringList, this returns a mutable ArrayList when the array is not null.
     */
    public static List<String> toStringList(final JSONArray arr) {
        if (arr == null) {
            return Collections.emptyList();
        }
        final List<String> list = new ArrayList<>();
        for (int i = 0, count = arr.length(); i < count; ++i) {
            final String str = arr.optString(i);
            if (!TextUtils.isEmpty(str)) {
                list.add(str);
            }
        }
        return list;
    }
}
