/*
 * Holds the UI state of one video page as LiveData for data binding. The video type is set once at
 * construction, and the share flag, the volume button and fade-out are derived from it together
 * with global VideoPlayerProperties settings. Click handlers flip the pause flag, open or close
 * the detail view, and post share and call-to-action events. The products map is edited in place
 * on the Video and posted again so observers update.
 */
package com.velsalin.fireworklibrary

import android.app.Application
import android.view.View

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.models.Event
import com.velsalin.fireworklibrary.models.LiveStreamStatus
import com.velsalin.fireworklibrary.models.Video

class VideoViewModel(application: Application, val video:Video,  private val playbackViewModel: PlaybackViewModel) : AndroidViewModel(application) {
    private val _pause = MutableLiveData<Boolean>()
    val pause: MutableLiveData<Boolean> = _pause

    private val _videoType = MutableLiveData<String>()
    val videoType: MutableLiveData<String> = _videoType

    /**
     * Starts from the video's own map; setProducts replaces both the Video's map and this value.
     */
    private val _products = MutableLiveData<LinkedHashMap<String, Product>>(video.products)
    val products: LiveData<LinkedHashMap<String, Product>> = _products

    /**
     * False for "open_auction_ad", otherwise follows VideoPlayerProperties.share as it was when
     * the type was posted; a later change to that setting is not picked up.
     */
    private val _share = MediatorLiveData<Boolean>().apply {
        addSource(videoType) {
            value = !(it.equals("open_auction_ad")) && VideoPlayerProperties.share
        }
    }
    val share: MediatorLiveData<Boolean> = _share

    private val _shareEvent = MutableLiveData<Event<Video>>()
    val shareEvent: MutableLiveData<Event<Video>> = _shareEvent

    /**
     * Written only through setPlayerState; onPlayPauseClicked sets 2 when the clicked view is
     * selected and 1 otherwise.
     */
    private val _playerState = MutableLiveData(0)
    private val playerState: MutableLiveData<Int> = _playerState

    /**
     * Must run after _videoType is initialised, since property initialisers and init blocks run in
     * source order; mediators declared below still receive this value once they are observed.
     */
    init {
        setVideoType(video.videoType ?: "unknown")
    }

    private val _ctaViewTag = MutableLiveData<Event<String>>()
    val ctaViewTag: MutableLiveData<Event<String>> = _ctaViewTag

    fun onCtaClicked(v: View) {
        // Only views with a String tag post an event; a view with no tag is ignored.
        v.tag?.let { tag ->
            _ctaViewTag.value = Event(tag as String)
        }
    }

    /** Whether the page's more menu (the detail view with share and cancel, opened by the more button) is open. */
    val moreMenuOpen: LiveData<Boolean>
        get() = detailViewVisible

    /** The player's buffering state, as the page's player reports it. */
    val loading = MutableLiveData<Boolean>()

    /** True while this page is the resumed one in the pager, i.e. the video on screen. */
    val isActive = MutableLiveData(false)

    private val _detailViewVisible = MutableLiveData<Boolean>(false)
    val detailViewVisible: MutableLiveData<Boolean> = _detailViewVisible

    val branding = ObservableBoolean(VideoPlayerProperties.branding)

    fun onPlayPauseClicked(v: View) {
        // Toggles, treating null as false: null or false becomes true, true becomes false.
        _pause.value = _pause.value != true
        if (v.isSelected){
            setPlayerState(2)
        }else{
            setPlayerState(1)
        }
    }

    fun onVideoPlayPauseToggled(v: View, video: Video) {
        _pause.value = _pause.value != true
    }

    fun setPlayerState(playerState: Int){
        _playerState.value = playerState
    }

    private val _showVolumeButton = MediatorLiveData<Boolean>().apply {
        var videoType: String? = null
        // The status is read once from the video at construction and is not updated later.
        var liveStreamStatus: LiveStreamStatus? = video.livestream?.status
        fun updateShowVolumeButton() {
            var isVisible = VideoPlayerProperties.enableOneTouchMute
            if (videoType == "live_stream")
                // Example: a live_stream whose status is EXPIRED, with enableOneTouchMute false,
                // gives false; every other type simply follows enableOneTouchMute.
                isVisible = liveStreamStatus == LiveStreamStatus.ACTIVE || liveStreamStatus == LiveStreamStatus.PAUSED || liveStreamStatus == LiveStreamStatus.REPLAY
                        || VideoPlayerProperties.enableOneTouchMute

            value = isVisible
        }
        addSource(this@VideoViewModel.videoType) {
            videoType = it
            updateShowVolumeButton()
        }
    }
    val showVolumeButton: MediatorLiveData<Boolean> = _showVolumeButton

    private val _fadeOutElements= MediatorLiveData<Boolean>().apply {
        var videoType: String? = null
        var liveStreamStatus: LiveStreamStatus? = video.livestream?.status
        fun updateFadeOutElements() {
            var isVisible = true
            if (videoType == "live_stream")
                // Despite the name, true means the elements fade out; only a live stream in
                // ACTIVE, PAUSED or REPLAY state keeps them from fading.
                isVisible = !(liveStreamStatus == LiveStreamStatus.ACTIVE || liveStreamStatus == LiveStreamStatus.PAUSED || liveStreamStatus == LiveStreamStatus.REPLAY)

            value = isVisible
        }
        addSource(this@VideoViewModel.videoType) {
            videoType = it
            updateFadeOutElements()
        }
    }
    val fadeOutElements: MediatorLiveData<Boolean> = _fadeOutElements

    private val _viewerCount = MutableLiveData(0)
    val viewerCount: MutableLiveData<Int> = _viewerCount

    fun setVideoType(videoType: String?) {
        _videoType.value = videoType
    }

    private val _videoDurationDisplay = MutableLiveData<String>()
    val videoDurationDisplay: MutableLiveData<String> = _videoDurationDisplay

    private val _videoProgressDisplay = MutableLiveData<String>()
    val videoProgressDisplay: MutableLiveData<String> = _videoProgressDisplay

    fun setVideoDurationDisplay(durationDisplay: String) {
        _videoDurationDisplay.value = durationDisplay
    }

    fun setVideoProgressDisplay(progressDisplay: String) {
        _videoProgressDisplay.value = progressDisplay
    }

    fun onViewClicked(v: View) {
    }

    fun onShareClicked(v: View, video: Video) {
        hideDetailView(v)
        postShareEvent(v, video)
    }

    fun postShareEvent(v: View, video: Video) {
        _shareEvent.value = Event(video)
    }

    fun setProducts(productsMap: LinkedHashMap<String, Product>?) {
        video.products = productsMap
        _products.value = productsMap
    }

    fun markProductUnavailable(productId: String) {
        // Changes the shared map in place, then posts the same reference to notify observers; an
        // unknown id or a null map changes nothing but still posts.
        video.products?.get(productId)?.isAvailable = false
        _products.value = video.products
    }

    fun markProductAvailable(productId: String) {
        video.products?.get(productId)?.isAvailable = true
        _products.value = video.products
    }

    fun hideDetailView(v: View) {
        // Closing the detail view resumes playback, and showDetailView pauses it, so the pause
        // flag follows the menu.
        _pause.value = false
        _detailViewVisible.value = false
    }

    fun showDetailView(v: View) {
        _pause.value = true
        _detailViewVisible.value = true
    }

}
