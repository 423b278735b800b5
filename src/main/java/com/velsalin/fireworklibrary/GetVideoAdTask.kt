/*
 * Fetches one video ad on the IO dispatcher after a 500 ms delay, sending the screen size in
 * pixels and the given ids to the web service in a blocking call. The first returned VAST ad is
 * copied into a Video, stored through FwSDK.setVideoAd, and the listener is told a VIDEO_AD
 * arrived. Any other outcome the code checks (thrown exception, unsuccessful HTTP status, missing
 * body, empty ad list, or an ad lacking its id, duration or media URI) clears the stored ad and
 * notifies the listener with null, so each checked path ends in exactly one notification.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.models.AdModel
import com.velsalin.fireworklibrary.models.VastAds
import com.velsalin.fireworklibrary.models.Video
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import retrofit2.Response
import ads.AdType

suspend fun getVideoAdTask(adSettingId: String?, placementId: String?, adId:String?, adListener:FwSDK.FwAdListener?) {

    return withContext(Dispatchers.IO) {
        delay(500)
        val displayMetrics = FwSDK.requireApplicationContext().resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels  // Screen width in pixels
        val screenHeight = displayMetrics.heightPixels // Screen height in pixels
        // runCatching turns an error thrown by execute(), such as a network or parsing failure,
        // into a failed Result instead of letting it escape the coroutine.
        val resp: Result<Response<VastAds>> = runCatching {
            // Null ids are sent as empty strings rather than omitted, so the request always
            // carries all three values.
            FwSDK.getFireworkWebService()
                .getVideoAd(FwSDK.getClientId(), "android_sdk", adSettingId?:"", placementId?:"", adId?:"",
                    screenWidth ,screenHeight, FwSDK.getHeaders()).execute()
        }
        if (resp.isSuccess) {
            // isSuccess was just checked, so the Result is guaranteed to hold a response here and
            // the non-null assertion cannot fail.
            val response = resp.getOrNull()!!
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    val vastAds = body.vastAds
                    if (vastAds != null && vastAds.isNotEmpty()) {
                        // Only the first ad is used; any further ads in the returned list are
                        // ignored.
                        val vastAd  = vastAds[0]
                        // An ad missing a video id, duration or media URI is treated the same as
                        // receiving no ad at all.
                        if(!vastAd.videoId.isNullOrEmpty() && !vastAd.duration.isNullOrEmpty() && !vastAd.mediaUri.isNullOrEmpty()){
                            FwSDK.setVideoAd(
                                Video(
                                    videoId = vastAd.videoId,
                                    startTime =  vastAd.startTime,
                                    duration =  vastAd.duration,
                                    viewProgress =  vastAd.viewProgress,
                                    width =  vastAd.width,
                                    height =  vastAd.height,
                                    mediaUri =  vastAd.mediaUri,
                                    thumbnailUri =  vastAd.thumbnailUri,
                                    coverUri =  vastAd.coverUri,
                                    spriteUri =  vastAd.spriteUri,
                                    fallbackUri =  vastAd.fallbackUri,
                                    user =  null,
                                    0,
                                    0,
                                    0,
                                    0,
                                    vastAd = vastAd.vastAd,
                                    0,
                                    null,
                                    null,
                                    sponsoredAd =  vastAd.sponsoredAd,
                                    isFbAd = vastAd.isFbAd,
                                    isAdmanagerAd= vastAd.isAdmanagerAd,
                                    isVastAd=  vastAd.isVastAd,
                                    isDemoAd= false,
                                    isThirdPartyAd= vastAd.isThirdPartyAd,
                                    adSetting = null
                                )
                            )
                            FwSDK.notifyVideoAdReceivedOf(adListener,AdModel(adType = AdType.VIDEO_AD))
                        }else{
                            FwSDK.setVideoAd(null)
                            FwSDK.notifyVideoAdReceivedOf(adListener,null)
                        }
                    } else {
                        FwSDK.setVideoAd(null)
                        FwSDK.notifyVideoAdReceivedOf(adListener,null)
                    }
                }else{
                    FwSDK.setVideoAd(null)
                    FwSDK.notifyVideoAdReceivedOf(adListener,null)
                }
            }else{
                FwSDK.setVideoAd(null)
                FwSDK.notifyVideoAdReceivedOf(adListener,null)
            }
        }
        // A thrown call never enters the isSuccess branch above, so this block is the only place
        // its listener gets notified.
        if(resp.exceptionOrNull() != null){
            FwSDK.setVideoAd(null)
            FwSDK.notifyVideoAdReceivedOf(adListener,null)
        }
    }
}
