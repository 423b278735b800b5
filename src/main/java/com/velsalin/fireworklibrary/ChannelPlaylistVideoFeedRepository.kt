package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.Video
import org.json.JSONObject

/**
 * The feeds of one channel: all its videos, the videos of one of its playlists, or the videos that
 * match the host's content parameters. The first page creates the feed on the server (answered
 * under createChannelPersonalizedFeed / createChannelPlaylistFeed, read by parseFeed); later pages
 * continue it after the saved cursor like the discover feed.
 */
class ChannelPlaylistVideoFeedRepository : RecommendedVideoFeedRepository() {

    suspend fun fetchChannelVideos(
        channelId: String,
        pageSize: Int,
        parameters: Map<String, List<String>> = emptyMap()
    ): FeedResult<Video> {
        val args = StringBuilder("channelId: ${JSONObject.quote(channelId)}")
        if (parameters.isNotEmpty()) {
            args.append(", contentParameters: [")
            args.append(parameters.entries.joinToString(", ") { (name, values) ->
                "{name: ${JSONObject.quote(name)}, values: [${values.joinToString(", ") { JSONObject.quote(it) }}]}"
            })
            args.append("]")
        }
        return fetchPageOf("createChannelPersonalizedFeed", args.toString(), pageSize)
    }

    suspend fun fetchPlaylistVideos(channelId: String, playlistId: String, pageSize: Int): FeedResult<Video> =
        fetchPageOf(
            "createChannelPlaylistFeed",
            "channelId: ${JSONObject.quote(channelId)}, playlistId: ${JSONObject.quote(playlistId)}",
            pageSize
        )

    private suspend fun fetchPageOf(mutation: String, args: String, pageSize: Int): FeedResult<Video> = when {
        isFeedOver -> FeedResult.FeedOver
        cursor != null && feedId != null -> fetchFeedById(pageSize)
        else -> fetchFeed(
            "mutation {\n" +
                    "  $mutation($args) {\n" +
                    "  ... on Feed { \n" +
                    "     id\n" +
                    "    itemsConnection(first: $pageSize) {\n" +
                    pageInfo +
                    "      edges {\n" +
                    "        cursor\n" +
                    "        variant\n" +
                    node +
                    "                       }\n" +
                    "                   }\n" +
                    "      }\n" +
                    "  ... on Error{ \n" +
                    "   message\n" +
                    "   }\n" +
                    " }\n" +
                    "}"
        )
    }
}
