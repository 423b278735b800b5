/*
 * Builds the GraphQL selection sets for video feed queries and parses each feed response into a
 * page of videos. Subclasses send queries built from pageInfo and node through fetchFeed, and
 * parseFeed turns the reply into a FeedResult. On a good page, parseFeed saves feedId, cursor,
 * hasNextPage and isFeedOver, which the next page request reads. When the server reports an error
 * or returns no feed, parseFeed clears feedId and cursor so paging starts over.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.LiveStreamStatus
import com.velsalin.fireworklibrary.models.Video

import org.json.JSONObject

open class VideoFeedRepository() : AbstractFeedRepository<Video>() {
    /**
     * Product selection with each product's images and purchasable units (options and price); it
     * becomes part of the video fields below.
     */
    private val products = "products {\n" +
            "id\n" +
            "externalId\n" +
            "name\n" +
            "options\n" +
            "description\n" +
            "externalId\n" +
            "images {\n" +
            "   id\n" +
            "   externalId\n" +
            "   position\n" +
            "   url\n" +
            "}\n" +
            "units {\n" +
            "   id\n" +
            "   externalId\n" +
            "   name\n" +
            "   image {\n" +
            "       id\n" +
            "       externalId\n" +
            "       url\n" +
            "   }\n" +
            "   position\n" +
            "   options { \n" +
            "       name\n" +
            "       value\n" +
            "   }\n" +
            "   price { \n" +
            "       amount\n" +
            "       currencyCode\n" +
            "   }\n" +
            "   url\n" +
            "}\n" +
            "}\n"


    private val creator = "creatorV2 {\n" +
            "id\n" +
            "name\n" +
            "username\n" +
            "avatarUrl\n" +
            "}\n"

    private val videoPosters = "videoPosters {\n" +
            "id \n" +
            "format\n" +
            "url\n" +
            "}\n"

    private val videoFiles = "videoFiles {\n" +
            "fileUrl\n" +
            "height\n" +
            "width\n" +
            "format\n" +
            "hasWatermark\n" +
            "}\n"

    private val cta = "callToAction {\n" +
            "trackUrl\n" +
            "url\n" +
            "type\n" +
            "typeTranslation\n" +
            "}\n"

    /**
     * Public so subclass queries can embed it; parseFeed reads endCursor and hasNextPage from this
     * block.
     */
    val pageInfo = "pageInfo {\n" +
            "startCursor\n" +
            "endCursor\n" +
            "hasPreviousPage\n" +
            "hasNextPage\n" +
            "}\n"

    /**
     * Scalar video fields followed by the poster, creator, product, file and call-to-action
     * blocks; used both for plain videos and for a live stream's trailer.
     */
    private val video = "badge\n" +
            "engagementUrl\n" +
            "id\n" +
            "videoType\n" +
            "caption\n" +
            "webShareUrl\n" +
            "width\n" +
            "height\n" +
            "thumbnailUrl\n" +
            "revealType\n" +
            videoPosters +
            creator +
            products +
            videoFiles +
            cta
    
    /**
     * Live stream fields; the nested trailer asks for the full video field set, which parseFeed's
     * trailer conversion can use.
     */
    private val liveStream =
            " actionUrl\n" +
            " duration\n" +
            " id\n" +
            " startedAt\n" +
            " endedAt\n" +
            " scheduledAt\n" +
            " playbackUrl\n" +
            " replayUrl\n" +
            " actionUrl\n" +
            " status\n" +
            " trailer {\n" +
            "$video }\n"


    /**
     * Inline fragments choose the fields by the node's runtime type, so one edge query returns
     * either live streams or videos.
     */
    val node = "node { \n" +
            "... on LiveStream {\n" +
            "$liveStream}\n" +
            "... on Video {\n" +
            "$video}\n" +
            "}\n "

    override fun parseFeed(jsonString: String?): FeedResult<Video> {
        // Null or empty input returns an Error result before any JSON parsing.
        if (jsonString.isNullOrEmpty()) {
            return FeedResult.Error("")
        }
        val payLoadJson = JSONObject(jsonString)
        val dataJson = payLoadJson.getJSONObject("data")
        // The first mutation key present wins, else the result must be under "feed"; getJSONObject
        // throws JSONException when the key it asks for is absent.
        val feedJson = when {
            dataJson.has("createDiscoverFeed") -> dataJson.getJSONObject("createDiscoverFeed")
            dataJson.has("createChannelPersonalizedFeed") -> dataJson.getJSONObject("createChannelPersonalizedFeed")
            dataJson.has("createChannelPlaylistFeed") -> dataJson.getJSONObject("createChannelPlaylistFeed")
            else -> dataJson.getJSONObject("feed")
        }

        // failed to create feed
        if (feedJson.has("message")) {
            // Any message means an error-typed result: paging state is cleared, and only the exact
            // text "Feed not found." maps to FeedExpired.
            val error = feedJson.optString("message") ?: ""
            feedId = null
            cursor = null
            return if (error.equals("Feed not found."))
                FeedResult.FeedExpired
            else
                FeedResult.Error(error)
        }

        // feed not found if result is not Feed type
        if (!feedJson.has("id")) {
            // Without an id the result is not a Feed, so it is treated as expired and paging state
            // is reset.
            feedId = null
            cursor = null
            return FeedResult.FeedExpired

        }
        // good feed here
        feedId = feedJson.optString("id")

        val itemsConnectionJson = feedJson.getJSONObject("itemsConnection")
        val pageInfoJson = itemsConnectionJson.getJSONObject("pageInfo")

        // save stuff to continue paging
        cursor = pageInfoJson.optString("endCursor")
        hasNextPage = pageInfoJson.optBoolean("hasNextPage")
        // The feed counts as over when endCursor reads as the literal text "null"; for example,
        // such a page with 3 edges still returns those 3 videos, and only the next request finds
        // the feed over.
        isFeedOver = cursor == null || cursor.equals("null")

        val edgesJsonArray = itemsConnectionJson.getJSONArray("edges")
        // An over feed with no edges yields FeedOver instead of an empty Feed list.
        if (isFeedOver && edgesJsonArray.length() <= 0) {
            return FeedResult.FeedOver
        }

        val videoList = ArrayList<Video>()
        val edgesLength = edgesJsonArray.length()
        for (index in 0 until edgesLength) {
            val videoJson = edgesJsonArray.getJSONObject(index)
            val variant = videoJson.optString("variant")
            val videoNodeJson = videoJson.optJSONObject("node")
            val videoTrailer = videoFromTrailerJson(videoNodeJson)
            // Edges whose converted video has an empty id are dropped, as are live streams whose
            // status is EXPIRED; kept videos carry their edge's variant.
            if (videoTrailer.id.isNotEmpty()) {
                // Expired livestreams should not be shown
                if (videoTrailer.videoType == "live_stream") {
                    if (videoTrailer.livestream?.status == LiveStreamStatus.EXPIRED) {
                        continue
                    }
                }
                videoTrailer.variant = variant
                videoList.add(videoTrailer)
            }
        }
        return FeedResult.Feed(videoList)
    }


}
