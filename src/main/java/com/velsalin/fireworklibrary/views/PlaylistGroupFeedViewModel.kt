/*
 * Builds a playlist-group feed from the current feed type and group id, then pages its results
 * into LiveData. The first mediator rebuilds the feed whenever either input changes. The second
 * mediator starts a page load when a new feed arrives or when loadNext emits true. Each load
 * publishes a fresh page LiveData, and switchMap turns these into a single result stream. The
 * embed context is refreshed before and after every fetch.
 */
package com.velsalin.fireworklibrary.views

import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.PlaylistItem

internal class PlaylistGroupFeedViewModel(application: Application) :
    FeedViewModel<PlaylistItem>(application) {

    private val _playlistGroupId = MutableLiveData<String>()
    private val _Feed: MediatorLiveData<AbstractFeed<PlaylistItem>>

    init {
        val feed = MediatorLiveData<AbstractFeed<PlaylistItem>>()

        // These locals keep the latest value from each source, so whichever one fires can rebuild
        // using both.
        var feedType: FeedType? = null
        var playlistGroupId: String? = null

        feed.addSource(this.feedType) { feedType = it; buildPlaylistGroupFeed(feed, feedType, playlistGroupId) }
        feed.addSource(_playlistGroupId) { playlistGroupId = it; buildPlaylistGroupFeed(feed, feedType, playlistGroupId) }

        _Feed = feed
    }

    private fun buildPlaylistGroupFeed(
        target: MediatorLiveData<AbstractFeed<PlaylistItem>>,
        feedType: FeedType?,
        playlistGroupId: String?
    ) {
        var updatedFeed: AbstractFeed<PlaylistItem>? = null
        if (feedType != null) {
            // The id is generated once and stored, so later rebuilds pass the same id to
            // getOrCreatePlaylistGroupFeed.
            val feedId = this.feedId ?: View.generateViewId().apply { this@PlaylistGroupFeedViewModel.feedId = this }
            if (feedType == FeedType.PLAYLIST_GROUP && playlistGroupId != null) {
                updatedFeed = FeedFactory.getOrCreatePlaylistGroupFeed(feedId, playlistGroupId)
            }
        }

        // This is null unless the type is PLAYLIST_GROUP and an id is set, and the second mediator
        // ignores null.
        target.value = updatedFeed
    }

    private val _feedResult: MediatorLiveData<LiveData<FeedResult<PlaylistItem>>>
    private val feedResult: LiveData<FeedResult<PlaylistItem>>

    override fun getFeedLiveData(): MediatorLiveData<AbstractFeed<PlaylistItem>> = _Feed

    /**
     * This block must follow the first init, because getFeedLiveData() returns _Feed, which is
     * only assigned there.
     */
    init {
        val feedResult = MediatorLiveData<LiveData<FeedResult<PlaylistItem>>>()

        var feed: AbstractFeed<PlaylistItem>? = null

        feedResult.addSource(getFeedLiveData()) {
            if (it != null) {
                attachFeedToEmbed(it)
                feed = it
                loadFeedResult(it, feedResult, pageSize)
            }
        }

        // A next-page load reuses the last non-null feed with a fixed size of 10, and does nothing
        // before any feed exists.
        feedResult.addSource(loadNext) { if (it) loadFeedResult(feed, feedResult, 10) }

        _feedResult = feedResult
        // switchMap follows only the newest page LiveData, so a page that finishes late after a
        // newer request is not emitted.
        this.feedResult = Transformations.switchMap(_feedResult) { it }
    }

    private fun loadFeedResult(
        feed: AbstractFeed<PlaylistItem>?,
        target: MediatorLiveData<LiveData<FeedResult<PlaylistItem>>>,
        pageSize: Int
    ) {
        if (feed != null) {
            val page = MutableLiveData<FeedResult<PlaylistItem>>()
            // The page is published before the fetch and filled when the coroutine finishes, so
            // observers switch to it at once.
            target.value = page
            viewModelScope.launch {
                val result = try {
                    feed.fetchFeedPage(pageSize)
                } catch (e: Exception) {
                    // A failed fetch becomes an Error result carrying the exception text instead
                    // of propagating.
                    FeedResult.Error(e.toString())
                }
                attachFeedToEmbed(feed)
                page.value = result
            }
        }
    }

    fun attachFeedToEmbed(feed: AbstractFeed<PlaylistItem>) {
        // The channel id is passed only for PlaylistGroupFeed, and nothing happens while
        // embedInstance holds no value.
        embedInstance.value?.setContext(feed.feedType.feedType, (feed as? PlaylistGroupFeed)?.channelId, null)
        embedInstance.value?.setPresentation(mode)
    }

    fun setPlaylistGroupId(playlistGroupId: String?) {
        this._playlistGroupId.value = playlistGroupId
    }

    override fun getFeedResults(): LiveData<FeedResult<PlaylistItem>> = feedResult
}
