/*
 * Turns an encoded player parameter string into a feed with one video and opens playback. Work
 * alternates dispatchers in a fixed order: fetch play params on IO, set up the embed instance and
 * get or create the feed on Main, fetch the video and its products and insert it at index 0 on IO,
 * then start PlaybackActivity on Main. The local vars carry results between the withContext
 * blocks.
 */
package com.velsalin.fireworklibrary

import android.content.Intent
import com.velsalin.fireworklibrary.utils.ProductImageMapper
import com.velsalin.fireworklibrary.utils.ProductMapper
import com.velsalin.fireworklibrary.utils.ProductUnitMapper
import com.velsalin.fireworklibrary.utils.Util
import com.velsalin.fireworklibrary.utils.livestreamProductsOf
import com.velsalin.fireworklibrary.views.AbstractVideoFeed
import com.velsalin.fireworklibrary.views.FeedFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class PlayCoroutine(
    private val encodedParameters: String
) {

    suspend fun execute() {
        var encodedId = ""
        var channelId: String? = null
        var playlistId: String? = null
        var feedId = 0
        var feedType = FeedType.DISCOVER
        var response: String? = null
        var videoFeed: AbstractVideoFeed? = null

        withContext(Dispatchers.IO) {
            val webService = FwSDK.fireworkWebService

            val playUrl = "https://api.videoplatform.example/api/player_urls/$encodedParameters"

            response = (webService.getPlayParams(Util.onApiHost(playUrl)))
            // If the response is null, the defaults stay: feedId 0, DISCOVER, and an empty
            // encodedId.
            response?.let {
                val jsonObject = JSONObject(it)

                encodedId = jsonObject.optString("video_id")
                // optString yields an empty string for a missing key, so these ids become ""
                // rather than null.
                channelId = jsonObject.optString("channel_id")
                feedId = jsonObject.optInt("feed_id")
                playlistId = jsonObject.optString("playlist_id")
                feedType = FeedType.fromValue(jsonObject.optString("feed_type"))
            }
        }

        withContext(Dispatchers.Main){
            FwSDK.obtainEmbedInstance(feedId).apply {
                setSource("playurl")
                setFeedType(feedType.feedType)
                setPlaylistId(playlistId)
                setChannelId(channelId)
            }

            videoFeed = FeedFactory.getOrCreateFeed(feedId, feedType, channelId, playlistId)
        }

        withContext(Dispatchers.IO) {
            // With no video id, nothing is fetched or inserted, but the activity still starts if a
            // feed exists.
            if (encodedId.isEmpty()){
                return@withContext
            }

            val webService = FwSDK.fireworkWebService
            val headers = FwSDK.getRequestHeaders()
            val videoResponse = webService.getVideo(encodedId, headers)
            val video = videoFromSnakeCaseJson(JSONObject(videoResponse))

            // Product failures are caught here, so the video is still inserted, only without
            // products.
            try {
                val productFactory = ProductMapper(ProductImageMapper(), ProductUnitMapper())
                val productDetails = FwSDK.fireworkWebService.getProductDetails(encodedId, FwSDK.getRequestHeaders())
                try {
                    val products = livestreamProductsOf(productFactory.toProductList(productDetails))
                    video.products = products
                }catch (ex: Exception){
                    ex.toString()
                }
            }catch (ex: Exception){
                ex.toString()
            }

            videoFeed?.insertVideo(0, video)
        }

        withContext(Dispatchers.Main) {
            videoFeed?.let {
                val appContext = FwSDK.applicationContext
                val activityIntent = Intent(FwSDK.applicationContext, PlaybackActivity::class.java).apply {
                    // The launch uses the application context rather than an Activity, so the
                    // new-task flag is required.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // Index 0 refers to the video inserted at the front of the feed.
                    putExtra("poisition", 0)
                    putExtra("app_id", FwSDK.clientId)
                    putExtra("feed_id", it.feedId)
                    putExtra("auto_play_next_video", true)
                }
                appContext.startActivity(activityIntent)
            }
        }
    }
}
