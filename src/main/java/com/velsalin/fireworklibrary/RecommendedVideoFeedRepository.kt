package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.Video

open class RecommendedVideoFeedRepository : VideoFeedRepository() {

    /**
     * Starts a new feed on the server. parseFeed reads it under createDiscoverFeed and saves
     * feedId and cursor for the following pages.
     */
    suspend fun fetchDiscoverFeed(pageSize: Int): FeedResult<Video> {
        val payload = "mutation {\n" +
                "  createDiscoverFeed {\n" +
                "  ... on Feed { \n" +
                "     id\n" +
                "    itemsConnection(first: $pageSize) {\n" +
                "$pageInfo" +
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

        return fetchFeed(payload)
    }

    /**
     * isFeedOver is checked first, so a finished feed returns FeedOver without any request even
     * when feedId and cursor are still set.
     */
    suspend fun fetchPage(pageSize: Int = 20): FeedResult<Video> {
        return when {
            isFeedOver -> {
                FeedResult.FeedOver
            }
            cursor == null || feedId == null -> {
                // no feed to continue yet, create a new discover feed
                fetchDiscoverFeed(pageSize)
            }
            else -> {
                // continue the existing feed after the saved cursor
                fetchFeedById(pageSize)
            }
        }
    }

    /**
     * Continues after the saved cursor. If the server answers "Feed not found.", parseFeed
     * clears feedId and cursor, so the next fetchPage creates a new discover feed.
     */
    suspend fun fetchFeedById(pageSize: Int): FeedResult<Video>  {
        FwSDK.logDebug("createFeed")
        val payload = "{\n" +
                "  feed(id: \"${feedId}\")\n" +
                "  {\n" +
                "    ... on Feed { \n" +
                "      id\n" +
                "      itemsConnection(first: $pageSize, after: \"${cursor}\") {\n" +
                "$pageInfo" +
                "        edges {\n" +
                "          cursor\n" +
                "          variant\n" +
                node +
                "                       }\n" +
                "                   }\n" +
                "      }\n" +
                "    ... on FeedNotFoundError {\n" +
                "      message\n" +
                "    }\n" +
                "  ... on Error{ \n" +
                "   message\n" +
                "   }\n" +
                "  }\n" +
                "}"
        return fetchFeed(payload)
    }
}
