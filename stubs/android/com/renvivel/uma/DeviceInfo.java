// Stand-in for the uma analytics/device module (outside code): called members only.
package com.renvivel.uma;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {

    /** The id of this install that requests carry ("aid"): the device's Android id. */
    public static String getAid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
