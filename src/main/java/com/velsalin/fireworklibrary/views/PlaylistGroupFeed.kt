/*
 * Loads pages of a playlist group through PlaylistGroupFeedRepository and collects them in the
 * inherited feedItems. fetchFeedPage calls getFeed with the group id, and after each successful
 * page processFeed copies the repository's channel id, id, name and description.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.AbstractFeedRepository
import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.PlaylistGroupFeedRepository
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.PlaylistItem

class PlaylistGroupFeed(feedId: Int, val groupId: String)
    : AbstractFeed<PlaylistItem>(feedId) {

    var channelId: String? = null
        private set
    private var id: Int = 0
    private var name: String? = null
    private var description: String? = null

    private val groupRepository = PlaylistGroupFeedRepository()

    override val repository: AbstractFeedRepository<PlaylistItem>
        get() = groupRepository

    override suspend fun fetchFeedPage(pageSize: Int): FeedResult<PlaylistItem> {
        return getFeed(groupId, pageSize)
    }

    override val feedType: FeedType
        get() = FeedType.PLAYLIST_GROUP

    suspend fun getFeed(groupId: String, pageSize: Int): FeedResult<PlaylistItem> =
        processFeed(groupRepository.getPage(groupId, pageSize))

    /**
     * A successful page is appended to feedItems and the whole collected list is returned, so a
     * second page of 10 after a first of 10 gives a Feed of 20. Any other result passes through
     * unchanged and leaves the copied fields as they were.
     */
    fun processFeed(feed: FeedResult<PlaylistItem>): FeedResult<PlaylistItem> {
        if (feed is FeedResult.Feed) {
            channelId = groupRepository.channelId
            id = groupRepository.id
            name = groupRepository.name
            description = groupRepository.description

            for (video in feed.items) {
                feedItems.add(video)
            }

            return FeedResult.Feed(feedItems)
        }
        return feed
    }
}
