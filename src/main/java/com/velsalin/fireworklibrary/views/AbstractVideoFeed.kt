/*
 * Merges fetched video pages into the inherited item list without repeating an encodedId, empties
 * it when the feed expires, and lets one video be inserted at an index.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.Video

abstract class AbstractVideoFeed(feedId: Int) : AbstractFeed<Video>(feedId) {
    open fun applyFeedResult(feed: FeedResult<Video>): FeedResult<Video> {
        when (feed) {
            is FeedResult.Feed -> {
                feed.items.forEach {
                    // Known encodedIds are skipped, and the returned Feed holds the whole
                    // accumulated list rather than only this page.
                    if (!set.contains(it.encodedId)) {
                        this.feedItems.add(it)
                        this.set.add(it.encodedId)
                    }
                }
                return FeedResult.Feed(this.feedItems)
            }
            is FeedResult.FeedExpired ->  {
                // Expiry empties both collections so the next pages start from scratch.
                this.feedItems.clear()
                this.set.clear()

                FwSDK.trackEvent("feed:feed_id_expired", "embed_player", FwSDK.findEmbedInstance(this.feedId))
            }
            is FeedResult.Error, FeedResult.FeedOver -> { }
        }

        return feed
    }

    open fun insertVideo(position: Int, item: Video) {
        // A position equal to size appends; a larger index is ignored.
        if(position <= feedItems.size) {
            set.add(item.encodedId)
            feedItems.add(position, item)
        }
    }
}
