package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.PlaylistGroupFeedRepository
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.PlaylistItem

class PlaylistGroupFeed(feedId: Int, val groupId: String)
    : AbstractFeed(feedId) {

    var channelId: String? = null
        private set
    private var id: Int = 0
    private var name: String? = null
    private var description: String? = null

    private val feedRepository = PlaylistGroupFeedRepository()

    override suspend fun fetchFeedPage(pageSize: Int): FeedResult<PlaylistItem> {
        return getFeed(groupId, pageSize)
    }

    override fun getFeedType(): FeedType = FeedType.PLAYLIST_GROUP

    suspend fun getFeed(groupId: String, pageSize: Int): FeedResult<PlaylistItem> =
        processFeed(getRepository().fetchFeed(groupId, pageSize))

    override fun getRepository(): PlaylistGroupFeedRepository = feedRepository

    /**
     * Only a successful Feed updates the metadata and items; any other result passes through and
     * leaves them untouched.
     */
    override fun processFeed(feed: FeedResult<PlaylistItem>): FeedResult<PlaylistItem> {
        if (feed is FeedResult.Feed) {
            // Read after fetchFeed returns, so these values come from the latest fetch.
            channelId = getRepository().channelId
            id = getRepository().id
            name = getRepository().name
            description = getRepository().description

            // Items are appended, not replaced, and the result wraps the whole feedItems list
            // rather than just this page.
            for (video in feed.items) {
                feedItems.add(video)
            }

            return FeedResult.Feed(feedItems)
        }
        return feed
    }
}
