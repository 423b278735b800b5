package com.velsalin.fireworklibrary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ads.AdType

/**
 * Reports the reward (FwSDK.rewardEarned) on the IO dispatcher, off the caller's thread.
 */
private suspend fun rewardEarnedCoroutine(encodedId: String, reward: Int, caption: String, adType: AdType, rewardListener: FwSDK.RewardListener?) = withContext(Dispatchers.IO) {
    rewardListener?.let { FwSDK.rewardEarned(encodedId, reward, caption, adType, it) }
}
