/*
 * Holds the player screen's shared state as LiveData: mute, swipe, feed end, current index, detail
 * view, tooltip, story-block layout, more menu and live-stream activity. Two MediatorLiveData
 * values are built from other fields. closePlayer compares feedOver and currentIndex against
 * feedSize, and the tooltip flag combines the already-displayed flag with the video type. Mute
 * changes through setMute, toggleMute or onVolumeChanged, and each of the three clears
 * VideoPlayerProperties.launchPlayerWithMute. setMute also remembers the value it replaced, so
 * that restoreVolumeState can put it back later. A nested ContentObserver passes the music stream
 * volume into onVolumeChanged.
 */
package com.velsalin.fireworklibrary

import android.app.Application
import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.velsalin.fireworklibrary.models.FeedLayout

class PlaybackViewModel(application: Application): AndroidViewModel(application) {
    /**
     * There is no initial value, so isMute stays null until one of the mute setters runs.
     */
    private val _isMute = MutableLiveData<Boolean>()
    val isMute: MutableLiveData<Boolean>
        get() = _isMute
    /**
     * Holds the mute value that was replaced by the first setMute since the last restore; null
     * means there is nothing to restore.
     */
    private var lastVolumeState: Boolean? = null
    /**
     * Stores the last volume passed to onVolumeChanged; -1 until the first call.
     */
    private var lastVolume = -1

    private val _swipeEnabled = MutableLiveData<Boolean>(true)
    val swipeEnabled: MutableLiveData<Boolean>
        get() = _swipeEnabled

    private val _feedOver = MutableLiveData<Boolean>(false)
    val feedOver: MutableLiveData<Boolean>
        get() = _feedOver

    /**
     * -1 means no item has been selected yet.
     */
    private val _currentIndex = MutableLiveData<Int>(-1)
    val currentIndex: LiveData<Int>
        get() = _currentIndex

    /**
     * closePlayer reads this only when one of its sources changes, so a new size takes effect on
     * the next index or feedOver update.
     */
    private var feedSize: Int = 10 // default

    fun setCurrentIndex(newIndex: Int) {
        _currentIndex.value = newIndex
    }

    private val _detailViewShown = MutableLiveData<Boolean>(false)
    val detailViewShown: MutableLiveData<Boolean>
        get() = _detailViewShown

    fun setDetailViewShown(shown: Boolean) {
        _detailViewShown.value = shown
    }

    fun setFeedOver(isFeedOver: Boolean) {
        _feedOver.value = isFeedOver
    }

    fun setFeedSize(size: Int) {
        feedSize = size
    }

    private val _closePlayer = MediatorLiveData<Boolean>().apply {
        var feedOver: Boolean? = null
        var currentIndex: Int? = null
        fun updateClosePlayer() {
            // Emits nothing until both sources have delivered a value. For example, with feedSize
            // 10 and feedOver true, index 9 gives false and index 10 gives true.
            if (feedOver != null && currentIndex != null) {
                value = feedOver == true && currentIndex!! >= feedSize
            }
        }
        addSource(_feedOver) {
            feedOver = it
            updateClosePlayer()
        }
        addSource(_currentIndex) {
            currentIndex = it
            updateClosePlayer()
        }
    }

    val closePlayer: MediatorLiveData<Boolean>
        get() = _closePlayer

    private val _tooltipAlreadyDisplayed = MutableLiveData<Boolean>(true)
    private val _videoType = MutableLiveData<String>()
    private val _displayTooltip = MediatorLiveData<Boolean>().apply {
        var alreadyDisplayed: Boolean? = null
        // "NOT_SET" marks a video type that has not arrived yet, because null is itself a type
        // that shows the tooltip.
        var vt: String? = "NOT_SET"
        fun updateTooltip() {
            if (alreadyDisplayed != null && vt != "NOT_SET") {
                // Shows only when the tooltip has not been displayed and the type is null or
                // "frameless". The flag starts true, so nothing shows until
                // setTooltipAlreadyDisplayed(false) is called and a video type has been set.
                value = alreadyDisplayed == false && (vt == null || vt == "frameless")
            }
        }
        addSource(_tooltipAlreadyDisplayed) {
            alreadyDisplayed = it
            updateTooltip()
        }
        addSource(_videoType) {
            vt = it
            updateTooltip()
        }
    }
    val displayToolTip: LiveData<Boolean>
        get() = _displayTooltip

    fun setTooltipAlreadyDisplayed(alreadyDisplayed: Boolean) {
        _tooltipAlreadyDisplayed.value = alreadyDisplayed
    }

    fun setVideoType(videoType: String?) {
        _videoType.value = videoType
    }

    private val _storyBlockEnbled = MutableLiveData<Boolean>(false)
    val storyBlockEnbled: MutableLiveData<Boolean>
        get() = _storyBlockEnbled

    fun setLastVolumeState(volumeState: Boolean?) {
        lastVolumeState = volumeState
    }

    fun setFeedLayout(layout: FeedLayout?) {
        // A null layout counts as not story block.
        _storyBlockEnbled.value = layout == FeedLayout.STORYBLOCK
    }

    fun restoreVolumeState() {
        // Applies the saved value through setMute and then forgets it, so a second call does
        // nothing.
        lastVolumeState?.let {
            setMute(it)
            setLastVolumeState(null)
        }
    }

    fun setMute(isMute: Boolean) {
        // An unchanged value returns early, which leaves lastVolumeState and the launch flag
        // untouched.
        if (_isMute.value == isMute) {
            return
        }
        // Only the first change since a restore is recorded: false, then setMute(true), then
        // setMute(false) keeps false saved. If isMute was still null, null is saved and a restore
        // does nothing.
        if (lastVolumeState == null) {
            lastVolumeState = _isMute.value
        }
        _isMute.value = isMute
        if (VideoPlayerProperties.launchPlayerWithMute) {
            VideoPlayerProperties.launchPlayerWithMute = false
        }
    }

    fun toggleMute() {
        // A null state counts as unmuted, so the first toggle mutes.
        _isMute.value = _isMute.value != true
        if (VideoPlayerProperties.launchPlayerWithMute) {
            VideoPlayerProperties.launchPlayerWithMute = false
        }
        VideoPlayerProperties.latestVolumeState = _isMute.value
    }

    class SettingsContentObserver protected constructor() : ContentObserver(null) {
        private lateinit var context: Context
        private lateinit var playbackViewModel: PlaybackViewModel

        /**
         * Reads the current music-stream volume and passes it on, so that mute follows the device
         * volume.
         */
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)

            val audioManager =
                context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val currentVolume =
                audioManager.getStreamVolume(
                    AudioManager.STREAM_MUSIC
                )

            playbackViewModel.onVolumeChanged(currentVolume)
        }
    }

    fun onVolumeChanged(volume: Int) {
        // Zero volume mutes. Any positive volume unmutes unless mute is already false, which also
        // turns a null state into false. A negative value leaves mute as it was.
        if (volume == 0) {
            _isMute.value = true
        } else if (volume > 0 && _isMute.value != false) {
            _isMute.value = false
        }

        lastVolume = volume
        if (VideoPlayerProperties.launchPlayerWithMute) {
            VideoPlayerProperties.launchPlayerWithMute = false
        }
    }

    private val _moreMenuOpen = MutableLiveData(false)
    val moreMenuOpen: LiveData<Boolean>
        get() = _moreMenuOpen

    fun setMoreMenuOpen(open: Boolean) {
        _moreMenuOpen.value = open
    }

    /** True once the viewer has tapped into the live stream on screen (its chat is joined). */
    private val _userActive = MutableLiveData(false)
    val userActive: LiveData<Boolean>
        get() = _userActive

    fun setUserActive(active: Boolean) {
        _userActive.value = active
    }

    /** The viewer leaves the live stream: no longer active, and the swipe that joining turned off is back. */
    fun leaveLivestream() {
        _userActive.value = false
        _swipeEnabled.value = true
    }

    fun disableSwipe() {
        _swipeEnabled.value = false
    }
}
