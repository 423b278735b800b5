// Stand-in for the Google Mobile Ads SDK (an ad service, not served on Maven Central): starting it does nothing,
// so no ad is ever loaded.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
