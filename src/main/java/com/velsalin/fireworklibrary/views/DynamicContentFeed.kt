/*
 * A channel feed filtered by the host's parameters: it makes the same repository call as the plain
 * channel feed but adds the parameters map, so each page depends on channelId, pageSize and those
 * name-to-values filters together.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.ChannelPlaylistVideoFeedRepository
import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.Video

/** A channel's videos chosen by the host's content parameters (name -> accepted values). */
class DynamicContentFeed(
    feedId: Int,
    val channelId: String,
    val parameters: HashMap<String, List<String>>
) : AbstractVideoFeed(feedId) {

    override val repository = ChannelPlaylistVideoFeedRepository()

    override val feedType: FeedType
        get() = FeedType.DYNAMIC_CONTENT

    override suspend fun fetchFeedPage(pageSize: Int): FeedResult<Video> =
        applyFeedResult(repository.fetchChannelVideos(channelId, pageSize, parameters))
}
