/*
 * Video feed for one playlist of one channel: every page request goes to the repository with the
 * stored ids, and the result passes through applyFeedResult before it is returned.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.ChannelPlaylistVideoFeedRepository
import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.Video

class PlaylistVideoFeed(feedId: Int, val channelId: String, val playlistId: String) : AbstractVideoFeed(feedId) {

    override suspend fun fetchFeedPage(pageSize: Int): FeedResult<Video> =
        fetchFeed(channelId, playlistId, pageSize)

    override val feedType: FeedType
        get() = FeedType.PLAYLIST

    /**
     * Each feed instance creates its own repository.
     */
    override val repository = ChannelPlaylistVideoFeedRepository()

    suspend fun fetchFeed(channelId: String, playlistId: String, pageSize: Int): FeedResult<Video> {
        return applyFeedResult(repository.fetchPlaylistVideos(channelId, playlistId, pageSize))
    }
}
