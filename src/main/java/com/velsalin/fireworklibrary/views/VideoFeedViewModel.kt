/*
 * Builds a video feed from a chosen feed type plus a channel id, a playlist id and parameters,
 * then fetches pages of results for it. Each input LiveData is a source of the _feed mediator. Its
 * handler stores the value in a selected* field and calls updateFeed once hasRequiredParams
 * passes, and updateFeed gets or creates the feed through FeedFactory under a lazily generated
 * feedId. _feedResult in turn watches _feed: each non-null feed is pushed to the embed, kept as
 * loadedFeed and fetched with pageSize, and every true from loadNext fetches ten more from that
 * same feed. Each fetch publishes a fresh LiveData that feedResult switches to, so observers see
 * only the latest request.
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
import com.velsalin.fireworklibrary.models.Video

class VideoFeedViewModel(application: Application): FeedViewModel<Video>(application) {
    private val _channelId = MutableLiveData<String?>()
    private val _playlistId = MutableLiveData<String?>()
    private val _parameters = MutableLiveData<HashMap<String, List<String>>>()

    /**
     * Holds null whenever the current selection cannot form a feed, for example PLAYLIST_GROUP, or
     * CHANNEL before any channel id has arrived.
     */
    private val _feed: MediatorLiveData<AbstractFeed<Video>?> = MediatorLiveData()

    var channelId: String?
        get() = _channelId.value
        set(channelId) {
            _channelId.value = channelId
        }

    var parameters: HashMap<String, List<String>>?
        get() = _parameters.value
        set(parameters) {
            _parameters.value = parameters
        }

    /**
     * Gives the embed the feed type's value with the last stored channel and playlist ids, then
     * the presentation mode; it does nothing while embedInstance holds null.
     */
    fun applyFeedToEmbed(feed: AbstractFeed<Video>){
        embedInstance.value?.setContext(feed.feedType.feedType, selectedChannelId, selectedPlaylistId)
        embedInstance.value?.setPresentation(mode)
    }

    var playlistId: String?
        get() = _playlistId.value
        set(playlistId) {
            _playlistId.value = playlistId
        }

    /**
     * These selected* fields keep the last non-null value from each source, so posting null to
     * channelId, playlistId or parameters never clears an earlier choice.
     */
    private var selectedFeedType: FeedType? = null
    private var selectedChannelId: String? = null
    private var selectedPlaylistId: String? = null
    private var selectedParameters: HashMap<String, List<String>>? = null

    /**
     * DYNAMIC_CONTENT here also needs parameters, which hasRequiredParams does not check, so with
     * a channel id but no parameters this publishes null.
     */
    private fun updateFeed() {
        var newFeed: AbstractFeed<Video>? = null
        selectedFeedType?.let { feedType ->
            // get or create feed id
            val currentFeedId = feedId ?: View.generateViewId().also { feedId = it }
            // Local snapshots let the null checks below smart-cast the values.
            val channelId = selectedChannelId
            val playlistId = selectedPlaylistId
            val parameters = selectedParameters
            when (feedType) {
                FeedType.DISCOVER -> {
                    // generate feed
                    newFeed = FeedFactory.getOrCreateFeed(currentFeedId, feedType, null, null)
                }
                FeedType.CHANNEL -> {
                    if (channelId != null) {
                        newFeed = FeedFactory.getOrCreateFeed(currentFeedId, feedType, channelId, null)
                    }
                }
                FeedType.PLAYLIST -> {
                    if (channelId != null && playlistId != null) {
                        newFeed = FeedFactory.getOrCreateFeed(currentFeedId, feedType, channelId, playlistId)
                    }
                }
                FeedType.DYNAMIC_CONTENT -> {
                    if (channelId != null && parameters != null) {
                        newFeed = FeedFactory.getOrCreateFeed(currentFeedId, feedType, channelId, playlistId, parameters)
                    }
                }
                FeedType.PLAYLIST_GROUP -> {}
            }
        }
        // A selection that fails the checks still overwrites _feed with null, and onFeedLoaded
        // ignores that null.
        _feed.value = newFeed
    }

    /**
     * Unlike the other handlers, this one stores a null type; hasRequiredParams then returns
     * false, so _feed keeps its previous value.
     */
    private fun handleFeedTypeChanged(feedType: FeedType?) {
        selectedFeedType = feedType
        if (hasRequiredParams(feedType, selectedChannelId, selectedPlaylistId)) {
            updateFeed()
        }
    }

    /**
     * Example: with type DYNAMIC_CONTENT and channel "c" already stored, arriving parameters pass
     * the check and updateFeed builds the feed from "c", the stored playlist id (possibly null)
     * and these parameters.
     */
    private fun handleParametersChanged(parameters: HashMap<String, List<String>>?) {
        if (parameters != null) {
            selectedParameters = parameters
            if (hasRequiredParams(selectedFeedType, selectedChannelId, selectedPlaylistId, parameters)) {
                updateFeed()
            }
        }
    }

    private fun handlePlaylistIdChanged(playlistId: String?) {
        if (playlistId != null) {
            selectedPlaylistId = playlistId
            if (hasRequiredParams(selectedFeedType, selectedChannelId, selectedPlaylistId)) {
                updateFeed()
            }
        }
    }

    private fun handleChannelIdChanged(channelId: String?) {
        if (channelId != null) {
            selectedChannelId = channelId
            if (hasRequiredParams(selectedFeedType, selectedChannelId, selectedPlaylistId)) {
                updateFeed()
            }
        }
    }

    /**
     * Returns true for DISCOVER, needs a channel id for CHANNEL and DYNAMIC_CONTENT, needs both
     * ids for PLAYLIST, and returns false for PLAYLIST_GROUP or no type; the parameters argument
     * is never read.
     */
    fun hasRequiredParams(
        feedType: FeedType?,
        channelId: String?,
        playlistId: String?,
        parameters: HashMap<String, List<String>>? = null
    ): Boolean {
        return when (feedType) {
            FeedType.DISCOVER -> {
                true
            }
            FeedType.CHANNEL -> {
                channelId != null
            }
            FeedType.PLAYLIST -> {
                channelId != null && playlistId != null
            }
            FeedType.DYNAMIC_CONTENT -> {
                channelId != null
            }
            FeedType.PLAYLIST_GROUP, null -> {
                false
            }
        }
    }

    override fun getFeedLiveData(): MediatorLiveData<AbstractFeed<Video>?> = _feed


    /**
     * Holds the LiveData of the latest fetch; switchMap moves feedResult onto each new one and
     * drops the previous one.
     */
    private val _feedResult = MediatorLiveData<LiveData<FeedResult<Video>>>()
    private val feedResult: LiveData<FeedResult<Video>> = Transformations.switchMap(_feedResult) { it }

    override fun getFeedResults(): LiveData<FeedResult<Video>> = feedResult


    private var loadedFeed: AbstractFeed<Video>? = null
    /**
     * A null feed does nothing. The empty page is published first so observers switch to it before
     * the coroutine finishes, and any exception is turned into FeedResult.Error carrying the
     * exception's text.
     */
    private fun fetchFeedResults(feed: AbstractFeed<Video>?, pageSize: Int) {

        feed?.let {
            val page = MutableLiveData<FeedResult<Video>>()
            _feedResult.value = page
            viewModelScope.launch {
                page.value = try {
                    feed.fetchFeedPage(pageSize = pageSize)
                } catch (e: Exception) {
                    FeedResult.Error(e.toString())
                }
            }
        }
    }


    /**
     * loadedFeed is set before fetching so that later loadNext requests page through this same
     * feed.
     */
    private fun onFeedLoaded(feed: AbstractFeed<Video>?) {
        feed?.let {
            applyFeedToEmbed(it)
            // set feed here for fetching
            loadedFeed = it
            fetchFeedResults(loadedFeed, pageSize)
        }
    }

    /**
     * The init block sits after every property it uses; moved above _feedResult or _feed, it would
     * call addSource on a field that is not yet initialized.
     */
    init{
        _feed.addSource(feedType) { handleFeedTypeChanged(it) }

        _feed.addSource(_playlistId) { handlePlaylistIdChanged(it) }
        _feed.addSource(_channelId) { handleChannelIdChanged(it) }
        _feed.addSource(_parameters) { handleParametersChanged(it) }
        _feedResult.addSource(getFeedLiveData()) { onFeedLoaded(it) }
        // A false from loadNext is ignored, and follow-up pages use a fixed size of 10 rather than
        // pageSize.
        _feedResult.addSource(loadNext) { if (it) fetchFeedResults(loadedFeed, 10) }

    }

}
