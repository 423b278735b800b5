/*
 * Passes rewarded-ad events from AdManager to FwSDK: a received ad, or null, goes to the optional
 * listener, and an earned reward goes to FwSDK with a fresh random id. Closing or failure resets
 * the now-playing model and unregisters this callback.
 */
package com.velsalin.fireworklibrary

import ads.AdType
import ads.AdManager
import com.velsalin.fireworklibrary.models.AdModel
import java.util.UUID

internal class RewardedAdListener(private val adListener : FwSDK.FwAdListener?) : AdManager.RewardedAdCallback {
    override fun onRewardedAdReceived(ad: AdType?) {
        ad?.also { adAny ->
            adListener?.onAdLoaded(AdModel(adAny))
        } ?: kotlin.run {
            adListener?.onAdLoaded(null)
        }
    }

    override fun onAdClosed() {
        FwSDK.getNowPlayingDataModel().reset()
        AdManager.instance.setRewardedAdCallback(null)
    }

    /**
     * Failure ends the ad the same way closing does, so this callback is unregistered after either
     * one.
     */
    override fun onAdFailed() {
        FwSDK.getNowPlayingDataModel().reset()
        AdManager.instance.setRewardedAdCallback(null)
    }

    override fun onRewardEarned(amount: Int, type: String) {
        " Reward received : $amount "
        FwSDK.rewardEarned(
            UUID.randomUUID().toString(),
            null,
            AdType.REWARDED_AD,
            amount
        )
        // The callback stays until the ad closes, so onAdClosed still resets now-playing state.
    }
}
