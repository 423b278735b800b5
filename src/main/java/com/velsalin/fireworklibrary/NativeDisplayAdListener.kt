/*
 * Forwards native ad results to the optional FwSDK listener, wrapping a received ad in an AdModel.
 */
package com.velsalin.fireworklibrary

import ads.AdType
import ads.AdManager
import com.velsalin.fireworklibrary.models.AdModel

internal class NativeDisplayAdListener(private val adListener : FwSDK.FwAdListener?) : AdManager.NativeAdCallback {
    override fun onNativeAdReceived(ad: AdType?) {
        if (ad == null) {
            adListener?.onAdLoaded(null)
        } else {
            adListener?.onAdLoaded(AdModel(ad))
            // The callback is cleared only after a real ad arrives, so a null result leaves it
            // registered.
            AdManager.instance.setNativeAdCallback(null)
        }
    }
}
