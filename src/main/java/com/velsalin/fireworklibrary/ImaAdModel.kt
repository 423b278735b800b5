/*
 * Waits two seconds, then turns a non-null adUnit into an IMA video stored on FwSDK and returns an
 * IMA AdModel.
 */
package com.velsalin.fireworklibrary

import ads.AdType
import com.velsalin.fireworklibrary.models.AdModel
import com.velsalin.fireworklibrary.models.Video
import kotlinx.coroutines.delay

internal suspend fun imaAdModel(adUnit: String?): AdModel? {
    delay(2000)
    // A null adUnit skips the block and returns null, leaving FwSDK.imaVideoAd unchanged.
    return adUnit?.let {
        val adResource = it
        val video = Video(
            "ima_interstitial",
            "ima_interstitial",
            adResource,
            adId = "ima_interstitial",
            thumbnailUrl = "",
            adConfig = null
        )
        FwSDK.imaVideoAd = video
        return AdModel(AdType.IMA_AD)
    }
}
