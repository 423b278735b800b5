package util;

import android.text.TextUtils;

public final class GuidUtils {
    private static final String NIL_GUID = "00000000-0000-0000-0000-000000000000";

    private GuidUtils() {
    }

    /** A GUID that names nothing: none at all, or the all-zero one. */
    public static boolean isEmptyGuid(String guid) {
        return TextUtils.isEmpty(guid) || NIL_GUID.equals(guid);
    }
}
