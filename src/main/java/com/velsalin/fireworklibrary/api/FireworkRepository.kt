package com.velsalin.fireworklibrary.api

import androidx.lifecycle.MutableLiveData
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.models.Paging
import com.velsalin.fireworklibrary.models.VideoFeed
import com.velsalin.fireworklibrary.models.VideoFeedResult
import com.velsalin.fireworklibrary.utils.Util
import n30.b_2
import n30.d_2
import retrofit2.Response
import org.json.JSONObject
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

/**
 * Shared feed state for the feed callbacks, which write ids, videoSet and feedLiveData. The
 * companion holds the token requests and the fire-and-forget reports.
 */
internal class FireworkRepository() {

    /**
     * Comma-separated ids of the videos received. The callbacks strip the trailing comma, so after
     * one batch with ids a and b it reads "a,b".
     */
    val ids = StringBuffer()

    private val vf:VideoFeedResult.VF = VideoFeedResult.VF(VideoFeed(Paging(""), arrayListOf()))
    /**
     * Ids already recorded. LoadNextCallback checks it so the same id is not appended to ids
     * twice.
     */
    val videoSet = hashSetOf<String>()
    /**
     * Created on first access. The callbacks assign value directly, which MutableLiveData allows
     * only on the main thread.
     */
    val feedLiveData: MutableLiveData<VideoFeedResult> by lazy {
        MutableLiveData<VideoFeedResult>()
    }
    companion object {
        /**
         * Kept in the companion, so one value is shared by every repository instance.
         */
        private var aid: String? = null
        /**
         * Raw body of the last successful token response, overwritten by each token request.
         */
        private var cachedResponse: String? = null

        fun setAid(aid: String?) {
            this.aid = aid
        }

        fun setCachedResponse(cachedResponse: String?){
            this.cachedResponse = cachedResponse
        }
        /**
         * Blocking network call, so it must run off the main thread. It returns the parsed
         * response and throws unless the status is 200 or 201. A body that is not JSON throws from
         * the JSONObject constructor.
         */
        fun requestGuestToken(strUrl: String, clientId: String, guestId:String, partnerUserId:String?): JSONObject {

            var url = URL(strUrl)

            val urlConnection = url.openConnection()
            urlConnection.setRequestProperty("Accept", "application/json")
            FwSDK.getFwUserAgent()?.let {
                urlConnection.setRequestProperty("User-Agent", it)
            }
            // Requesting output makes HttpURLConnection send a POST with the form payload as body.
            urlConnection.doOutput = true
            val payload = "grant_type=guest_uid&scope=openid&client_id=$clientId&guest_uid=$guestId&partner_user_id=$partnerUserId"
            urlConnection.getOutputStream().use {
                it.write(payload.toByteArray(Charsets.UTF_8))
                it.flush()
                it.close()
            }
            val jsonString = StringBuilder()
            // Reading responseCode sends the request, so the body must be fully written first. The
            // cast throws for URLs whose connection is not HTTP.
            val status: Int = (urlConnection as HttpURLConnection).responseCode
            try {
                if (status == HttpURLConnection.HTTP_CREATED || status ==  HttpURLConnection.HTTP_OK) {
                    InputStreamReader(urlConnection.inputStream, Charsets.UTF_8).buffered().use {
                        // Lines are trimmed and joined with no separator. JSON strings cannot hold
                        // raw newlines, so only whitespace between tokens is removed.
                        it.forEachLine { line ->
                            jsonString.append(line.trim())
                        }
                    }
                } else {
                    // The message is itself JSON, e.g. {"error":401}, so callers can parse the
                    // status back out.
                    throw Exception(JSONObject().put("error", status).toString())
                }
            }catch (e:Exception){
                throw e
            }
            // Reached only on success, because every other status throws above.
            setCachedResponse(jsonString.toString())
            return JSONObject(jsonString.toString())
        }

        /**
         * The callback bodies are empty, so neither a failure nor the response reaches the caller.
         * The same holds for every report below.
         */
        fun reportActionClicked(
            jsonBody: String,
            headers: HashMap<String, String>,
            fireworkWebService: FireworkWebService,
            trackUrl: String
        ) {
            fireworkWebService.actionClicked(jsonBody, trackUrl, headers).f(object : d_2<String> {
                override fun onFailure(call: b_2<String>, t: Throwable) {}

                override fun onResponse(call: b_2<String>, response: Response<String>) {}

            })
        }

        fun reportEmbedClickEvent(
            id:String,
            jsonBody: String,
            headers: HashMap<String, String>,
            fireworkWebService: FireworkWebService
        ) {
            fireworkWebService.postEmbedClick(id,jsonBody, headers).f(object : d_2<String> {
                override fun onFailure(call: b_2<String>, t: Throwable) {}

                override fun onResponse(call: b_2<String>, response: Response<String>) {}

            })
        }

        fun reportEmbedCtaImpression(
            jsonBody: String,
            headers: HashMap<String, String>,
            fireworkWebService: FireworkWebService
        ) {
            fireworkWebService.postEmbedCtaImpression(jsonBody, headers).f(object : d_2<String> {
                override fun onFailure(call: b_2<String>, t: Throwable) {}

                override fun onResponse(call: b_2<String>, response: Response<String>) {}

            })
        }
        fun reportShareVideo(
            id: String,
            jsonBody: String,
            headers: HashMap<String, String>,
            fireworkWebService: FireworkWebService
        ) {
            fireworkWebService.shareVideo(id, jsonBody, headers).f(object : d_2<String> {
                override fun onFailure(call: b_2<String>, t: Throwable) {}
                override fun onResponse(call: b_2<String>, response: Response<String>) {}
            })
        }

        fun reportThumbnailImpression(
            url: String,
            headers: HashMap<String, String>,
            fireworkWebService: FireworkWebService
        ){
            fireworkWebService.thumbnailImpression(url, headers).f(object : d_2<String> {
                override fun onFailure(call: b_2<String>, t: Throwable) {}
                override fun onResponse(call: b_2<String>, response: Response<String>) {}
            })
        }

        fun reportViewPortVideos(
            jsonString: String,
            headers: HashMap<String, String>,
            fireworkWebService: FireworkWebService,
            isScrolling: Boolean
        ) {
            // isScrolling chooses between scrollVideos and scrollVideosEnd for the same payload.
            if (isScrolling) {
                fireworkWebService.scrollVideos(jsonString, headers)
                    .f(object : d_2<String> {
                        override fun onFailure(call: b_2<String>, t: Throwable) {}

                        override fun onResponse(call: b_2<String>, response: Response<String>) {}

                    })
            } else {
                fireworkWebService.scrollVideosEnd(jsonString, headers)
                    .f(object : d_2<String> {
                        override fun onFailure(call: b_2<String>, t: Throwable) {}

                        override fun onResponse(call: b_2<String>, response: Response<String>) {}

                    })
            }
        }

        /**
         * Does blocking I/O and switches no dispatcher itself, so the caller must run it off the
         * main thread.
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
            // Anything from the first "#" onward is dropped from code, e.g. "abc#x" sends "abc". A
            // code without "#" is sent whole.
            val payload =
                "grant_type=authorization_code&client_id=${FwSDK.getClientId()}&redirect_uri=$redirect_uri&code_verifier=$code_verifier&code=${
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
            setCachedResponse(jsonString.toString())
            return JSONObject(jsonString.toString())
        }
    }
}
