/*
 * The feed of one channel: each page request asks the channel/playlist repository for channelId's
 * videos with the given page size, then passes the answer through applyFeedResult before returning
 * it.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.ChannelPlaylistVideoFeedRepository
import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.Video

/** The videos of one channel, page by page. */
class ChannelVideoFeed(feedId: Int, val channelId: String) : AbstractVideoFeed(feedId) {

    override val repository = ChannelPlaylistVideoFeedRepository()

    /**
     * Fixed as CHANNEL, read on each access.
     */
    override val feedType: FeedType
        get() = FeedType.CHANNEL

    override suspend fun fetchFeedPage(pageSize: Int): FeedResult<Video> =
        applyFeedResult(repository.fetchChannelVideos(channelId, pageSize))
}
