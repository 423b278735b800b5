/*
 * Holds the feed state that the feed callbacks share: the comma-joined ids string, the videoSet of
 * recorded ids and the feedLiveData that observers read. Its companion holds network helpers used
 * across the SDK. Most report helpers enqueue a Retrofit call and ignore its result. getVastXml,
 * getVideoAd, getAdConfig and reportVisitorEvent execute on the calling thread and block it. The
 * two token requests post key=value bodies over HttpURLConnection, cache the raw reply in
 * cachedResponse and return it parsed as JSON.
 */
package com.velsalin.fireworklibrary.api

import androidx.lifecycle.MutableLiveData
import ads.AdType
import com.velsalin.fireworklibrary.AdConfig
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.models.AdModel
import com.velsalin.fireworklibrary.models.Paging
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.models.VideoFeed
import com.velsalin.fireworklibrary.models.VideoFeedResult
import com.velsalin.fireworklibrary.utils.Util
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import org.json.JSONObject
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

internal class FireworkRepository() {

    /**
     * Comma-separated ids of the recorded videos in arrival order. Each feed callback trims the
     * trailing comma, so between responses it reads like "a,b,c".
     */
    val ids = StringBuffer()

    private val vf:VideoFeedResult.VF = VideoFeedResult.VF(VideoFeed(Paging(""), arrayListOf()))
    /**
     * Ids already recorded. LoadNextCallback checks it to keep repeats out of ids; the other
     * callbacks only add to it.
     */
    val videoSet = hashSetOf<String>()
    /**
     * Created on first access. The callbacks assign value directly, which LiveData allows only on
     * the main thread.
     */
    val feedLiveData: MutableLiveData<VideoFeedResult> by lazy {
        MutableLiveData<VideoFeedResult>()
    }
    companion object {
        /**
         * Kept in the companion, so it is shared by every repository; while null, visitor events
         * go out without advertising_id.
         */
        private var aid: String? = null
        /**
         * Raw text of the last successful token reply, guest or login, stored before it is parsed.
         */
        private var cachedResponse: String? = null

        fun setAid(aid: String?) {
            this.aid = aid
        }

        fun setCachedResponse(cachedResponse: String?){
            this.cachedResponse = cachedResponse
        }

        /**
         * Sends one visitor event with its properties; blocking, so the caller runs it on IO.
         */
        fun reportVisitorEvent(
            eventType: String,
            properties: HashMap<String, String>,
            headers: HashMap<String, String>,
            visitorEventWebService: VisitorEventWebService
        ) {
            // The event always carries event_type and properties, and carries advertising_id only
            // after setAid has stored a non-null value.
            val event = HashMap<String, Any>()
            event["event_type"] = eventType
            event["properties"] = properties
            aid?.let { event["advertising_id"] = it }
            // execute() runs the call on this thread; an IOException reaches the caller and the
            // response itself is ignored.
            visitorEventWebService.reportVisitorEvent(event, headers).execute()
        }

        /**
         * Fire-and-forget: the call is enqueued with a callback that does nothing, so both
         * outcomes are dropped and the method returns at once.
         */
        fun postJson(jsonString: String, headers: HashMap<String, String>, fireworkWebService: FireworkWebService) {
            fireworkWebService.postJson(jsonString, headers).enqueue(object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {}
                override fun onResponse(call: Call<String>, response: Response<String>) {}
            })
        }

        /**
         * Same as postJson, except that the target url goes through Util.onApiHost before it is
         * handed to the service with the body.
         */
        fun postJsonToUrl(pingJson: String, headers: HashMap<String, String>, fireworkWebService: FireworkWebService, url: String) {
            fireworkWebService.postJsonToUrl(Util.onApiHost(url), pingJson, headers).enqueue(object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {}
                override fun onResponse(call: Call<String>, response: Response<String>) {}
            })
        }

        fun putJson(resource: String, body: String, headers: HashMap<String, String>, fireworkWebService: FireworkWebService) {
            fireworkWebService.putJson(resource, body, headers).enqueue(object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {}
                override fun onResponse(call: Call<String>, response: Response<String>) {}
            })
        }

        fun postVideoImpression(id: String, jsonBody: String, headers: HashMap<String, String>, fireworkWebService: FireworkWebService) {
            fireworkWebService.postVideoImpression(id, jsonBody, headers).enqueue(object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {}
                override fun onResponse(call: Call<String>, response: Response<String>) {}
            })
        }

        /** The VAST XML behind an ad tag, or null when the host does not answer 2xx. Blocking. */
        fun getVastXml(tag: String, headers: HashMap<String, String>, fireworkWebService: FireworkWebService): String? =
            fireworkWebService.getVastFile(Util.onApiHost(tag), headers).execute().let { if (it.isSuccessful) it.body() else null }

        /**
         * Asks the ad endpoint for a video ad sized to this screen. A usable first ad (video url
         * present) is stored as FwSDK.videoAd and reported as VIDEO_AD; otherwise the stored ad is
         * cleared and null returned. Blocking.
         */
        fun getVideoAd(
            adSettingId: String?,
            placementId: String?,
            adId: String?,
            headers: HashMap<String, String>,
            fireworkWebService: FireworkWebService
        ): AdModel? {
            // The screen size in pixels goes with the request, e.g. a 1080x2340 display sends 1080
            // and 2340.
            val metrics = FwSDK.applicationContext.resources.displayMetrics
            // Missing ids are sent as empty strings rather than omitted.
            val response = fireworkWebService.getVideoAd(FwSDK.clientId, "android_sdk", adSettingId ?: "", placementId ?: "",
                adId ?: "", metrics.widthPixels, metrics.heightPixels, headers).execute()
            // This is null for a non-2xx status, a null body, or a null or empty ad list. Only the
            // first ad is considered. It is also dropped when its videoUrl is null or empty, with
            // no fallback to later ads.
            val vastAd = (if (response.isSuccessful) response.body()?.ads()?.firstOrNull() else null)
                ?.takeIf { !it.videoUrl().isNullOrEmpty() }
            // Assigned on every call, so a request with no usable ad clears the previous one. A
            // null adId becomes an empty id.
            FwSDK.videoAd = vastAd?.let {
                Video("ad", it.badge(), it.videoUrl(), id = it.adId() ?: "", caption = it.caption(), duration = it.duration(),
                    width = it.width(), thumbnailUrl = it.thumbnailUrl(), height = it.height(), actionUrl = it.clickUrl(),
                    actionTrackUrl = it.trackingUrl(), actionType = it.ctaLabel(), impressionUrl = it.impressionUrl(),
                    startTrackingUrls = it.startTrackingUrls(), midTrackingUrls = it.midTrackingUrls(),
                    completeTrackingUrls = it.completeTrackingUrls(), variant = it.variant(), orientation = it.orientation())
            }
            // AdModel carries only the type. Callers read the ad itself from FwSDK.videoAd, which
            // is already set at this point.
            return vastAd?.let { AdModel(AdType.VIDEO_AD) }
        }

        /** The app's ad settings, or null when the host does not answer 2xx. Blocking. */
        fun getAdConfig(clientId: String, headers: HashMap<String, String>, fireworkWebService: FireworkWebService): AdConfig? =
            fireworkWebService.getAdConfig(clientId, headers).execute().let { if (it.isSuccessful) it.body() else null }
        /**
         * Blocking guest token request: it posts the guest grant to strUrl and returns the reply
         * as JSON. Any status other than 200 or 201 throws an Exception whose message is JSON,
         * e.g. {"error":401}.
         */
        fun requestGuestToken(strUrl: String, clientId: String, guestId:String, partnerUserId:String?): JSONObject {

            var url = URL(strUrl)

            val urlConnection = url.openConnection()
            urlConnection.setRequestProperty("Accept", "application/json")
            FwSDK.getFwUserAgent()?.let {
                urlConnection.setRequestProperty("User-Agent", it)
            }
            // Enabling output makes the connection send the payload below as the request body.
            urlConnection.doOutput = true
            // partner_user_id is appended only when given, e.g. "...&guest_uid=g" without one and
            // "...&guest_uid=g&partner_user_id=p" with one.
            val payload = "grant_type=guest_uid&scope=openid&client_id=$clientId&guest_uid=$guestId" +
                (partnerUserId?.let { "&partner_user_id=$it" } ?: "")
            // The body must be written before responseCode is read, because reading the status
            // sends the request.
            urlConnection.getOutputStream().use {
                it.write(payload.toByteArray(Charsets.UTF_8))
                it.flush()
                it.close()
            }
            val jsonString = StringBuilder()
            // The cast requires strUrl to use http or https; any other scheme fails here with a
            // ClassCastException.
            val status: Int = (urlConnection as HttpURLConnection).responseCode
            try {
                if (status == HttpURLConnection.HTTP_CREATED || status ==  HttpURLConnection.HTTP_OK) {
                    // Lines are trimmed and joined without separators, so a multi-line JSON reply
                    // becomes one string.
                    InputStreamReader(urlConnection.inputStream, Charsets.UTF_8).buffered().use {
                        it.forEachLine { line ->
                            jsonString.append(line.trim())
                        }
                    }
                } else {
                    throw Exception(JSONObject().put("error", status).toString())
                }
            }catch (e:Exception){
                throw e
            }
            // The reply is cached before it is parsed, so a 2xx body that is not a JSON object is
            // still cached when the next line throws JSONException.
            setCachedResponse(jsonString.toString())
            return JSONObject(jsonString.toString())
        }

        /**
         * Sends a call-to-action click report to trackUrl with jsonBody. This and the report
         * methods below enqueue their call and discard both outcomes.
         */
        fun reportActionClicked(
            jsonBody: String,
            headers: HashMap<String, String>,
            fireworkWebService: FireworkWebService,
            trackUrl: String
        ) {
            fireworkWebService.actionClicked(jsonBody, trackUrl, headers).enqueue(object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {}

                override fun onResponse(call: Call<String>, response: Response<String>) {}

            })
        }

        fun reportEmbedClickEvent(
            id:String,
            jsonBody: String,
            headers: HashMap<String, String>,
            fireworkWebService: FireworkWebService
        ) {
            fireworkWebService.postEmbedClick(id,jsonBody, headers).enqueue(object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {}

                override fun onResponse(call: Call<String>, response: Response<String>) {}

            })
        }

        fun reportEmbedCtaImpression(
            jsonBody: String,
            headers: HashMap<String, String>,
            fireworkWebService: FireworkWebService
        ) {
            fireworkWebService.postEmbedCtaImpression(jsonBody, headers).enqueue(object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {}

                override fun onResponse(call: Call<String>, response: Response<String>) {}

            })
        }
        fun reportShareVideo(
            id: String,
            jsonBody: String,
            headers: HashMap<String, String>,
            fireworkWebService: FireworkWebService
        ) {
            fireworkWebService.shareVideo(id, jsonBody, headers).enqueue(object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {}
                override fun onResponse(call: Call<String>, response: Response<String>) {}
            })
        }

        fun reportThumbnailImpression(
            url: String,
            headers: HashMap<String, String>,
            fireworkWebService: FireworkWebService
        ){
            fireworkWebService.thumbnailImpression(url, headers).enqueue(object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {}
                override fun onResponse(call: Call<String>, response: Response<String>) {}
            })
        }

        fun reportViewPortVideos(
            jsonString: String,
            headers: HashMap<String, String>,
            fireworkWebService: FireworkWebService,
            isScrolling: Boolean
        ) {
            // true sends the viewport JSON through scrollVideos, false through scrollVideosEnd,
            // with the same headers.
            if (isScrolling) {
                fireworkWebService.scrollVideos(jsonString, headers)
                    .enqueue(object : Callback<String> {
                        override fun onFailure(call: Call<String>, t: Throwable) {}

                        override fun onResponse(call: Call<String>, response: Response<String>) {}

                    })
            } else {
                fireworkWebService.scrollVideosEnd(jsonString, headers)
                    .enqueue(object : Callback<String> {
                        override fun onFailure(call: Call<String>, t: Throwable) {}

                        override fun onResponse(call: Call<String>, response: Response<String>) {}

                    })
            }
        }

        /**
         * Exchanges an authorization code for a token at the base url's /oauth/token, using
         * FwSDK.clientId. Otherwise it behaves like requestGuestToken, including the
         * {"error":status} exception.
         */
        suspend fun requestLoginToken(code: String, redirect_uri: String, code_verifier: String):JSONObject{

            var url = URL("${Util.getBaseUrl()}/oauth/token")

            val urlConnection = url

                .openConnection()
            urlConnection.setRequestProperty("Accept", "application/json")
            FwSDK.getFwUserAgent()?.let {
                urlConnection.setRequestProperty("User-Agent", it)
            }
            urlConnection.doOutput = true
            // Only the part of code before the first '#' is sent: "abc#x" becomes "abc", and a
            // code without '#' is sent whole.
            val payload =
                "grant_type=authorization_code&client_id=${FwSDK.clientId}&redirect_uri=$redirect_uri&code_verifier=$code_verifier&code=${
                    code.substringBefore(
                        "#"
                    )
                }"
            urlConnection.getOutputStream().use { postData ->
                postData.write(payload.toByteArray(Charsets.UTF_8))
                postData.flush()
                postData.close()
            }
            val jsonString = StringBuilder()

            try {
                val status: Int = (urlConnection as HttpURLConnection).responseCode

                if (status == HttpURLConnection.HTTP_CREATED || status ==  HttpURLConnection.HTTP_OK) {
                    InputStreamReader(urlConnection.inputStream, Charsets.UTF_8).buffered().use {
                        it.forEachLine { line ->
                            jsonString.append(line.trim())
                        }
                    }
                } else {
                    throw Exception(JSONObject().put("error", status).toString())
                }

            }catch (e:Exception){
                throw e
            }
            // As in the guest request, the raw reply is cached first and parsed second.
            setCachedResponse(jsonString.toString())
            return JSONObject(jsonString.toString())
        }
    }
}
