// Stand-in for the ad service (Google Mobile Ads rewarded and native ads, advertising id) that
// the video SDK wraps. It loads no ad: every load answers "no ad" to the listener.
package advertising

import android.content.Context
import com.velsalin.fireworklibrary.models.AdModel

object AdManager {
    private var rewardedAdListener: RewardedAdListener? = null
    private var nativeAdListener: NativeAdListener? = null

    /** No advertising id service here: null, which FwSDK sends as "". */
    fun getAdvertisingId(context: Context): String? = null

    fun setRewardedAdListener(listener: RewardedAdListener) {
        rewardedAdListener = listener
    }

    fun setNativeAdListener(listener: NativeAdListener) {
        nativeAdListener = listener
    }

    fun loadRewardedAd(context: Context, adUnit: String) {
        rewardedAdListener?.onAdFailedToLoad(adUnit)
    }

    fun loadNativeAd(context: Context, adUnit: String) {
        nativeAdListener?.onAdFailedToLoad(adUnit)
    }
}

interface RewardedAdListener {
    fun onAdLoaded(adModel: AdModel)
    fun onAdFailedToLoad(adUnit: String) {}
}

interface NativeAdListener {
    fun onAdLoaded(adModel: AdModel)
    fun onAdFailedToLoad(adUnit: String) {}
}
