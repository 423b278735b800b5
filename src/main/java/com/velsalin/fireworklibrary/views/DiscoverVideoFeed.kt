/*
 * The recommended feed, which needs no id beyond the page size: each page comes from the
 * recommended-video repository's fetchPage and goes through applyFeedResult before it is returned.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.RecommendedVideoFeedRepository
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.Video

/** The discover (recommended) feed. */
class DiscoverVideoFeed(feedId: Int) : AbstractVideoFeed(feedId) {

    override val repository = RecommendedVideoFeedRepository()

    override val feedType: FeedType
        get() = FeedType.DISCOVER

    override suspend fun fetchFeedPage(pageSize: Int): FeedResult<Video> =
        applyFeedResult(repository.fetchPage(pageSize))
}
