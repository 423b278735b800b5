package com.velsalin.fireworklibrary

import ads.AdType
import androidx.preference.PreferenceManager
import com.velsalin.fireworklibrary.models.AdModel
import com.velsalin.fireworklibrary.models.VastAds
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.utils.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject

object FwSDK {

    //  setup some common fields/config
    private val pref by lazy { PreferenceManager.getDefaultSharedPreferences(requireApplicationContext()) }

    suspend fun refreshAccessTokenWithRetry(afterDelay:Int = 1, token:String? = null, retryCounts: Int = 0){
        // The delay arguments are in seconds, so they are scaled to milliseconds here and below.
        delay(afterDelay*1000L)
        var refreshToken = token
        var sleepTime = afterDelay
        var retryCount = retryCounts
        while (true){
            if(refreshToken != null){
                val (responseCode, responseMessage) = requestTokenRefreshOf(refreshToken)
                if((responseCode == 200) || (responseCode == 201)){
                    val json = JSONObject(responseMessage)
                    val (accessToken,   saveAccessTokenInSeconds) = handleTokenResponseOf(json)
                    refreshToken = accessToken
                    // After a successful refresh, the next request waits the number of seconds
                    // taken from the token response.
                    sleepTime = saveAccessTokenInSeconds
                    withContext(Dispatchers.Main){
                        applyAuthorization(getEmbedMap(), true)
                    }
                } else {
                    // give up after more than five failed retries
                    if(retryCount > 5){
                        // retryCount is not reset on success, so starting from 0 this is reached
                        // on the seventh failed response overall.
                        notifySdkStatus(SdkStatus.RefreshTokenFailed, responseMessage.toString())
                        break
                    }
                    // Failed requests are retried after one second instead of the token interval.
                    sleepTime = 1
                    retryCount++
                }
            }
            // With a null token no request is ever sent, and the loop only waits.
            delay(sleepTime*1000L)
        }
    }


    suspend fun processAppForegrounded(){
        withContext(Dispatchers.IO){
            trackEventWithDefaults("system:activate_app", null, null)
        }
    }

    suspend fun prepareVisitorEvents(appLaunchFieldMap: Map<String, String>) {
        withContext(Dispatchers.IO) {
            VisitorEvents.prepare(appLaunchFieldMap)
        }
    }

    private suspend fun postVastAd(body: String, adListener: FwSDK.FwAdListener?) {
        withContext(Dispatchers.IO) {
            var vastAds: VastAds? = null
            kotlin.runCatching {
                val callVast =
                    getFireworkWebService().postVastAdToService(body)
                // A non-2xx response gives a null body and falls through to the no-ad branch
                // rather than onFailure.
                vastAds = callVast.execute().let { if (it.isSuccessful) it.body() else null }
            }.onSuccess {
                val vastList = vastAds?.ads()
                // the first ad is only used when its video url, caption and thumbnail are all present
                if (!vastList.isNullOrEmpty() && !vastList[0].videoUrl()
                        .isNullOrEmpty() && !vastList[0].caption()
                        .isNullOrEmpty() && !vastList[0].thumbnailUrl().isNullOrEmpty()
                ) {
                    val vastAd = vastList[0]
                    val videoUrl = vastList[0].videoUrl()
                    val vid = Video(
                        videoUrl = videoUrl,
                        vastAd.adId(),
                        vastAd.caption(),
                        vastAd.badge(),
                        vastAd.duration(),
                        vastAd.width(),
                        vastAd.thumbnailUrl(),
                        vastAd.height(),
                        vastAd.clickUrl(),
                        vastAd.trackingUrl(),
                        vastAd.ctaLabel(),
                        null,
                        0,
                        0,
                        0,
                        0,
                        vastAd.impressionUrl(),
                        0,
                        null,
                        null,
                        vastAd.startTrackingUrls(),
                        vastAd.midTrackingUrls(),
                        vastAd.completeTrackingUrls(),
                        vastAd.variant(),
                        false,
                        vastAd.orientation(),
                        mutableMapOf(),
                        null
                    )
                    // The ad is stored before the listener hears of it.
                    setVideoAd(vid)
                    notifyVideoAdReceivedOf(
                        adListener,
                        AdModel(AdType.VIDEO_AD)
                    )
                } else {
                    // Both the no-ad and failure paths clear any earlier ad and report null to the
                    // listener.
                    setVideoAd(null)
                    notifyVideoAdReceivedOf(adListener, null)
                }
            }.onFailure {
                setVideoAd(null)
                notifyVideoAdReceivedOf(adListener, null)
            }
        }
    }


    private suspend fun reportPlaySegmentEvent(segmentObject: JSONObject) = with(segmentObject) {
        // Both timestamps are stamped into the caller's object, which is changed in place.
        put("client_event_time", Util.now())
        put("client_upload_time", Util.now())
        // With an empty API key the segment is not sent, but the timestamps are still added.
        if (Key.apiKey().isNotEmpty()) {
            pixelWebServiceOf().playSegments(
                segmentObject.toString(),
                getHeaders()
            )
        }
    }

}
