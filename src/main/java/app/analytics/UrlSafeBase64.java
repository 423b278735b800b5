/*
 * Encodes bytes as single-line URL-safe Base64 and replaces '=' padding with '~'; for example, two
 * bytes give three characters followed by "~".
 */
package app.analytics;

import android.util.Base64;

public abstract class UrlSafeBase64 {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE).replace('=', '~');
    }
}
