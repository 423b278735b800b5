package com.velsalin.fireworklibrary.views

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworkplayer.FireworkExoPlayer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImaVideoView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs), CoroutineScope {
    private var view: View? = null

    private var exoPlayer: FireworkExoPlayer? = null

    var duration = 0L

    private val parentJob = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + parentJob

    /**
     * Whether the video may start playing on its own once the view is visible.
     */
    private var shouldPlay: Boolean = true

    /**
     * The video to play, set through [setVideo].
     */
    private var mVideo: Video? = null


    /**
     * This member is used to keep the state of the view, whether it`s on the screen or not.
     * It is set to true by [autoPlayIfVisible] when the view is visible.
     */
    private var onScreen: Boolean = false

    /**
     * This member is used to determine whether the playback is buffered or not. It is reset by
     * [autoPlayIfVisible].
     */
    private var buffered: Boolean = false

    private var bPlay: Boolean = false

    private var imaAdListener: FireworkExoPlayer.AdEventListener? = null

    /**
     * Pins player_view to the parent's start, end and top (0 is the parent id) and drops the
     * bottom link so its height follows 9:16. A width of 1080 gives a height of 1920.
     */
    private fun setConstraints(linearLayout: ConstraintLayout) {
        val set = ConstraintSet()
        set.clone(linearLayout)
        set.connect(R.id.player_view, ConstraintSet.START, 0, ConstraintSet.START, 0)
        set.connect(R.id.player_view, ConstraintSet.END, 0, ConstraintSet.END, 0)
        set.connect(R.id.player_view, ConstraintSet.TOP, 0, ConstraintSet.TOP, 0)
        set.clear(R.id.player_view, ConstraintSet.BOTTOM)
        set.setDimensionRatio(R.id.player_view, "9:16")
        set.applyTo(linearLayout)
        requestLayout()
    }

    fun stopAndReleasePlayer() {
        mVideo ?: return
        // Inside run, this is the FireworkExoPlayer, so bPlay and exoPlayer here are its own
        // fields, not this view's. Nothing is released while its bPlay is set.
        exoPlayer?.run {
            if (!this.bPlay) {
                this.exoPlayer?.stop()
                this.exoPlayer?.release()
                this.exoPlayer = null
            }
        }
    }

    fun prepareStart() {
        mVideo?.let {
            startPreparing(it)
        }
    }
    /**
     * Use this function when you want to release the player. This function clears the ad listener,
     * pauses and releases the underlying player.
     */
    fun releasePlayer() {
        clearImaAdListener()
        pausePlayer()
        exoPlayer?.run {
            this.exoPlayer?.release()
            this.exoPlayer = null
        }
    }

    /**
     * Returns a flag whether this view is partially or fully visible inside the screen.
     *
     * @return The flag representing the visible state of the view
     */
    fun isVisibleOnScreen(): Boolean {
        val location = Rect()
        getGlobalVisibleRect(location)

        val width = resources.displayMetrics.widthPixels
        // The view counts as visible only when its global left edge lies in [0, screen width).
        // With a screen width of 300, a left of 300 or -1 counts as off screen.
        return (!(location.left < 0 || location.left >= width))
    }

    /**
     * Initiate the player view
     */
    fun initPlayer(context: Context) {

        val layoutInflater = LayoutInflater.from(context)

        var initialized = false

        // Inflate the player and initiate the interaction
        if (view == null) {
            view = layoutInflater.inflate(R.layout.fw_ima_videoview, this, true)
            val player = findViewById<PlayerView>(R.id.imaPlayerView)
            // Requires imaPlayerView in the layout with a FireworkExoPlayer as its direct parent,
            // otherwise the cast throws.
            val fireworkPlayer = player?.parent as FireworkExoPlayer
            exoPlayer = fireworkPlayer
            imaAdListener?.let {
                fireworkPlayer.setImaListener(it)
            }
        }

        mVideo?.let { video ->
            if(video.revealMode != null)
                exoPlayer?.revealType = video.revealMode.toString()
            exoPlayer?.bFrameless = video.videoType == "frameless" && !video.autoPlay
            exoPlayer?.autoPlay = video.autoPlay
            exoPlayer?.autoPlayFrameless = video.autoPlay && video.videoType == "frameless"

            // Set the resize mode
            if (FwSDK.deviceType == 0) {
                if(video.autoPlay){
                    findViewById<PlayerView>(R.id.player_view_texture).resizeMode =  AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                } else if (video.videoType == "frameless") {
                    findViewById<PlayerView>(R.id.imaPlayerView).resizeMode =  AspectRatioFrameLayout.RESIZE_MODE_FIT
                } else if ((video.height ?: 0) > (video.width ?: 0)) {
                    findViewById<PlayerView>(R.id.imaPlayerView).resizeMode =  AspectRatioFrameLayout.RESIZE_MODE_FIT
                    // Needs this view's parent to be a ConstraintLayout, otherwise the cast
                    // throws.
                    setConstraints(parent as ConstraintLayout)
                } else {
                    findViewById<PlayerView>(R.id.imaPlayerView).resizeMode =  AspectRatioFrameLayout.RESIZE_MODE_FIT
                    setConstraints(parent as ConstraintLayout)
                }
            }else {
                if (video.autoPlay) {
                    findViewById<PlayerView>(R.id.imaPlayerView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                } else if (video.videoType == "frameless") {
                    // On this device type, frameless videos lose their label.
                    video.videoType = ""
                    findViewById<PlayerView>(R.id.imaPlayerView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                } else if ((video.height ?: 0) > (video.width ?: 0)) {
                    findViewById<PlayerView>(R.id.player_view_texture).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
                } else if ((video.width ?: 0) > (video.height ?: 0)) {
                    findViewById<PlayerView>(R.id.player_view_texture).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                } else {
                    findViewById<PlayerView>(R.id.imaPlayerView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                }
            }
            // Initiate the ExoPlayer
            exoPlayer?.setImaUrl(video.videoUrl)
            exoPlayer?.run {
                setUrl(video.videoUrl)
                initialized = true
            }
        }

        // initialized is set only when a video was set and a player exists, so calling this before
        // setVideo throws.
        if (!initialized) {
            throw IllegalStateException("Attempt os initialize VideoPlayer without before setting video. Please use one of the setVideoMethods ")
        }
    }

    /**
     * Pause the player that is currently prepared
     */
    fun pausePlayer() {
        exoPlayer?.bPlay = false
        exoPlayer?.run {
            exoPlayer?.playWhenReady = false
        }
    }

    fun setBPlay(play: Boolean) {
        bPlay = play
        exoPlayer?.updatePlayback(play)
    }

    /**
     * Runs [autoPlayIfVisible] on the main thread.
     */
    fun startPreparing(video: Video) {
        launch {
            withContext(Dispatchers.Main) {
                autoPlayIfVisible()
            }
        }
    }

    fun clearImaAdListener() {
        imaAdListener = null
    }

    /**
     * Using the screen vision and user selection this function will determine whether the player could autoPlay
     * the prepared video
     */
    fun autoPlayIfVisible() {
        // A null player counts as 0, so it is treated as not buffered.
        val isBuffered = (exoPlayer?.exoPlayer?.currentPosition ?: 0L) > 1000L
        if (!isBuffered) {
            buffered = false
        }

        // Check if view is visible and should play or not
        if (this.isVisibleOnScreen()) {
            if (shouldPlay) {
                setBPlay(true)
            }
            onScreen = true
            isFocusableInTouchMode = true
        }
    }

    /**
     * Any existing player is released and playback cleared before prepareStart, which may start
     * playback again if the view is visible.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        background = ColorDrawable(Color.BLACK)
        stopAndReleasePlayer()
        setBPlay(false)
        prepareStart()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the children of parentJob are cancelled, so coroutines launched after detaching,
        // such as by startPreparing on reattach, still run.
        if (parentJob?.isCancelled != true) {
            parentJob.cancelChildren()
        }
        releasePlayer()
    }

    /**
     * The listener and video must be set before initPlayer, which reads both. shouldPlay is
     * re-enabled for every new video.
     */
    fun setVideo(video: Video, imaAdListener: FireworkExoPlayer.AdEventListener) {
        this.imaAdListener = imaAdListener
        mVideo = video
        shouldPlay = true
        initPlayer(context)
        startPreparing(video)
    }
}
