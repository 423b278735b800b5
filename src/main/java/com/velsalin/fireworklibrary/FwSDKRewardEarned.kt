/*
 * Posts an earned reward for the guest user and, after a successful response, notifies the
 * listener on the main thread with the final amount. The server's signed data may replace that
 * amount. A thrown or unsuccessful request leaves the listener uncalled.
 */
package com.velsalin.fireworklibrary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import ads.AdType

internal suspend fun FwSDK.rewardEarned(
    encodedId: String,
    reward: Int,
    caption: String?,
    adType: AdType,
    rewardListener: FwSDK.RewardListener
) {
    val rewardObject = JSONObject()
    val dataObject = JSONObject()
    dataObject.put("encoded_id", encodedId)
    dataObject.put("user_id", guestId)
    dataObject.put("partner_user_id", partnerUserId)
    dataObject.put("reward", reward)
    // A null caption is posted as an empty string, but the listener still receives null.
    dataObject.put("caption", caption ?: "")
    dataObject.put("ad_type", adType.name)
    dataObject.put("country", countryCode)
    rewardObject.put("data", dataObject)

    // Exceptions are captured here, so a failed call gives a null response and skips the success
    // branch.
    val result = runCatching {
        val fireworkWebService = fireworkWebService
        fireworkWebService.postRewardEarned(Key.rewardKey(), rewardObject.toString()).execute()
    }
    val response = result.getOrNull()
    if (response?.isSuccessful == true) {
        var finalReward = reward
        val body = response.body()
        // The server may override the reward with a signed value
        if (body != null) {
            val signedResult = JSONObject(body).optJSONObject(
                "signedResult"
            )
            // Keeps the requested reward unless signedResult.data.reward exists; for example, a
            // request for 10 with a signed reward of 25 gives 25.
            finalReward = signedResult?.optJSONObject("data")?.optInt(
                "reward", finalReward
            ) ?: finalReward
        }
        withContext(Dispatchers.Main) {
            rewardListener.onRewardEarned(encodedId, caption, adType, finalReward)
        }
        StringBuilder().append(" rewarded successfully posted for user : ").append(
            guestId
        ).append(' ')
    }
    result.exceptionOrNull()?.let { " " + it.message }
}
