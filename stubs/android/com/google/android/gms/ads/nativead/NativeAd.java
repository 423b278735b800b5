// Stand-in for the Google Mobile Ads SDK's native ad (an ad service): nothing loads one; destroy releases nothing.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract void destroy();
}
