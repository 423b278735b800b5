/*
 * Keeps a process-wide registry of feed objects keyed by integer id, so callers that pass the same
 * id share one feed. Each create method builds a feed and stores it, overwriting whatever held
 * that id. Each getOrCreate method returns the stored entry when its class matches, and for
 * channel and playlist feeds its ids as well; otherwise it calls the matching create method.
 * getOrCreateFeed picks the method from the FeedType and swaps a non-positive content id for a
 * generated view id.
 */
package com.velsalin.fireworklibrary.views

import android.view.View
import com.velsalin.fireworklibrary.FeedType

object FeedFactory {
    /**
     * Values are typed Any, so each read checks the feed class before use. No method here removes
     * an entry.
     */
    private val feedMap = hashMapOf<Int, Any>()

    fun createChannelFeed(feedId: Int, channelId: String): ChannelVideoFeed {
        return ChannelVideoFeed(feedId, channelId).also { feedMap[feedId] = it }
    }

    fun createDiscoverFeed(feedId: Int): DiscoverVideoFeed {
        return DiscoverVideoFeed(feedId).also { feedMap[feedId] = it }
    }

    fun createDynamicContentFeed(
        feedId: Int,
        channelId: String,
        parameters: HashMap<String, List<String>>
    ): DynamicContentFeed {
        return DynamicContentFeed(feedId, channelId, parameters).also { feedMap[feedId] = it }
    }

    fun createPlaylistGroupFeed(feedId: Int, playlistGroupId: String): PlaylistGroupFeed {
        return PlaylistGroupFeed(feedId, playlistGroupId).also { feedMap[feedId] = it }
    }

    fun createPlaylistVideoFeed(
        feedId: Int,
        channelId: String,
        playlistId: String
    ): PlaylistVideoFeed {
        return PlaylistVideoFeed(feedId, channelId, playlistId).also { feedMap[feedId] = it }
    }

    fun getOrCreateChannelFeed(feedId: Int, channelId: String): ChannelVideoFeed? {
        // Rebuilds when the id is absent, holds another class, or holds a channel feed for another
        // channelId. For example, id 7 stored for channel a and asked for with b is replaced.
        return if (!feedMap.containsKey(feedId) || feedMap[feedId] !is ChannelVideoFeed || (feedMap[feedId] as? ChannelVideoFeed)?.channelId != channelId) {
            createChannelFeed(feedId, channelId)
        } else {
            feedMap[feedId] as? ChannelVideoFeed
        }
    }


    fun getOrCreateDiscoverFeed(feedId: Int): AbstractVideoFeed? {
        return if (!feedMap.containsKey(feedId) || feedMap[feedId] !is DiscoverVideoFeed)
            createDiscoverFeed(feedId)
        else {
            feedMap[feedId] as? AbstractVideoFeed ?: createDiscoverFeed(feedId)
        }
    }

    fun getOrCreateDynamicContentFeed(
        contentId: Int,
        channelId: String,
        parameters: HashMap<String, List<String>>,
    ): DynamicContentFeed {
        // A non-positive id becomes a newly generated view id, so no stored feed is reused. A
        // stored DynamicContentFeed is returned as is, and channelId and parameters are used only
        // when building a new one.
        val feedId = if (contentId <= 0) View.generateViewId() else contentId
        return if (!feedMap.containsKey(feedId) || feedMap[feedId] !is DynamicContentFeed) {
            createDynamicContentFeed(feedId, channelId, parameters)
        } else {
            feedMap[feedId] as DynamicContentFeed
        }
    }

    fun getOrCreatePlaylistGroupFeed(
        contentId: Int,
        playlistGroupId: String?,
    ): PlaylistGroupFeed? {
        // A null group id returns null and leaves the map untouched.
        if (playlistGroupId == null) return null
        val feedId = if (contentId <= 0) View.generateViewId() else contentId

        return if (!feedMap.containsKey(feedId) || feedMap[feedId] !is PlaylistGroupFeed) {
            createPlaylistGroupFeed(feedId, playlistGroupId)
        } else {
            feedMap[feedId] as PlaylistGroupFeed
        }
    }

    fun getOrCreatePlaylistVideoFeed(feedId: Int, channelId: String, playlistId: String): PlaylistVideoFeed {
        // A change to either channelId or playlistId replaces the stored playlist feed.
        return if (!feedMap.containsKey(feedId) || feedMap[feedId] !is PlaylistVideoFeed || (feedMap[feedId] as? PlaylistVideoFeed)?.channelId != channelId || (feedMap[feedId] as? PlaylistVideoFeed)?.playlistId != playlistId) {
            createPlaylistVideoFeed(feedId, channelId, playlistId)
        } else {
            feedMap[feedId] as PlaylistVideoFeed
        }
    }

    fun getFeed(feedId: Int): AbstractVideoFeed? {
        return if (feedMap.containsKey(feedId))
            feedMap[feedId] as? AbstractVideoFeed
        else null
    }

    fun getOrCreateFeed(
        contentId: Int,
        feedType: FeedType?,
        channelId: String?,
        playlistId: String?,
        parameters: HashMap<String, List<String>> = hashMapOf()
    ): AbstractVideoFeed? {
        // The id is resolved once here, so getOrCreateDynamicContentFeed always receives a
        // positive id. A null or unmatched feedType, or a missing channelId or playlistId, yields
        // null.
        val feedId = if (contentId <= 0) View.generateViewId() else contentId
        return when (feedType) {
            FeedType.DISCOVER -> getOrCreateDiscoverFeed(feedId)
            FeedType.CHANNEL -> {
                channelId?.let { getOrCreateChannelFeed(feedId, it) ?: null } ?: null
            }
            FeedType.PLAYLIST -> {
                if (channelId != null && playlistId != null) {
                    getOrCreatePlaylistVideoFeed(feedId, channelId, playlistId)
                } else null
            }
            FeedType.DYNAMIC_CONTENT -> {
                channelId?.let { getOrCreateDynamicContentFeed(feedId, it, parameters) } ?: null
            }
            else -> null
        }
    }
}
