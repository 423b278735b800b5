// Stand-in for the Google Mobile Ads SDK's rewarded ad (an ad service): nothing loads one.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAd {
}
