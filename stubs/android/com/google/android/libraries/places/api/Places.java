// Stand-in for the Google Places SDK (not served): the Places service cannot be reached here, so
// place search goes to the device's own Geocoder (see AutocompleteSupportFragment). The key the
// app initializes with is only kept.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }
}
