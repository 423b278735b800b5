package com.velsalin.fireworklibrary.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.MutableLiveData

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.VideoPlayerProperties
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworkplayer.FireworkExoPlayer

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyles: Int = 0
) : LinearLayout(context, attrs), CoroutineScope {

    /**
     * Set once the player reports more than 65 percent buffered; only resetPlayback clears it, and
     * only when it restarts from within the first second.
     */
    private var buffered: Boolean = false
    /**
     * Must be set before initPlayer runs, because initPlayer throws when it is null; setVideo sets
     * it first for that reason.
     */
    private var mVideo: Video? = null
    /**
     * Stays false until prepareStart has finished prepareVast; play does nothing beyond raising
     * bPlay until then.
     */
    private var vastReady = false

    private var view: View? = null
    /**
     * The last position in milliseconds that progressRunnable sampled; onCtaClick, onShareClick
     * and reportPosition read this value rather than asking the player.
     */
    private var currentPosition: Long = 0
    private var exoPlayer: FireworkExoPlayer? = null
    private var index: Int = 0

    private var listener: VideoPlaybackStatusListener? = null
    private var embedInstance: EmbedInstance? = null
    /**
     * The single source of play state: isPlaying reads it, and playStatusLiveData hands out this
     * same object, so a value written from outside also changes isPlaying.
     */
    private val bPlay: MutableLiveData<Boolean> = MutableLiveData(false)
    val playStatusLiveData: MutableLiveData<Boolean>
        get() = bPlay

    /**
     * Samples the player about every 16 ms while playing. Each run copies duration and position
     * into this view, the video model and the reporting helper, then re-posts itself through
     * scheduleProgress, which stops the loop once bPlay is false.
     */
    private val progressRunnable: Runnable = Runnable {
        exoPlayer?.exoPlayer?.let { player ->
            player.run {
                if (duration > 0) {
                    // onMediaReady fires only when the reported length differs from the stored
                    // one, so it fires on the first positive duration and again on any later
                    // change.
                    if (this@VideoView.duration != duration) listener?.onMediaReady(duration)
                    this@VideoView.duration = duration
                    // Milliseconds become whole seconds by integer division, for example 95400 ms
                    // gives 95.
                    mVideo?.duration = (duration / 1000).toInt()
                    eventReportingHelper?.setVideoDuration(duration)
                    this@VideoView.currentPosition = currentPosition
                    listener?.onPositionChanged(currentPosition)
                    eventReportingHelper?.getProgressSubject()?.onNext(Pair(currentPosition, eventReportingHelper?.getVideoIndex() ?: 0))
                }
                if (bufferedPercentage > 65 && !buffered) {
                    buffered = true
                }
            }
        }
        scheduleProgress()
    }

    private val parentJob = Job()
    /**
     * Work runs on the main thread by default and is tied to parentJob, so onDetachedFromWindow
     * can cancel it.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + parentJob

    /**
     * 1000L / 60 is integer division, giving a 16 ms delay; handler is null while the view is
     * detached, so nothing is posted then.
     */
    fun scheduleProgress() {
        if (isPlaying()) {
            handler?.postDelayed(progressRunnable, 1000L / 60)
        }
    }

    /**
     * Lets play send onLoadingChanged(true) only once, on the first start from position 0.
     */
    var loading = true

    /**
     * Each key event goes to the reporting helper before normal dispatch; the return value is
     * still the one from super.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        eventReportingHelper?.onKeyEvent(event)
        return super.dispatchKeyEvent(event)
    }

    /**
     * Every attach resets the view to a black background and a paused state, whatever it was doing
     * before.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val black = ColorDrawable(Color.BLACK)
        background = black
        eventReportingHelper?.setScreenOnTime(Int.MIN_VALUE)
        setPlayback(false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This cancels prepareStart work still in flight. The Job itself stays active, so
        // coroutines launched later in this scope still run.
        parentJob.cancelChildren()
    }

    /**
     * pause runs first so bPlay is false, the progress loop ends and tracking stops before the
     * player and helper are released; afterwards the helper is null, so the tracking calls become
     * no-ops.
     */
    fun release() {
        pause()
        mVideo?.run {
            if (!isReleased)
                isReleased = true
        }
        exoPlayer?.run {
            // Inside run, the name exoPlayer resolves first against the FireworkExoPlayer
            // receiver, so these two lines act on its inner player member.
            exoPlayer?.release()
            exoPlayer = null
        }
        eventReportingHelper?.let {
            it.release()
        }
        eventReportingHelper = null
    }

    /**
     * Pins player_view to the parent's start, end and top and takes its height from a 9:16 ratio
     * (width 1080 gives height 1920). Without a status bar, the description and progress bar are
     * pinned to the parent's bottom. The caller must pass a ConstraintLayout.
     */
    private fun setConstraints(constraintLayout: ConstraintLayout) {
        var constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.connect(R.id.player_view, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        constraintSet.connect(R.id.player_view, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        constraintSet.connect(R.id.player_view, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        constraintSet.clear(R.id.player_view, ConstraintSet.BOTTOM) // clear bottom constraint
        constraintSet.setDimensionRatio(R.id.player_view, "9:16")
        if (!FwSDK.isDisplayStatusBar()) {
            constraintSet.connect(R.id.description_container, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
            constraintSet.connect(R.id.progress_bar, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        }
        constraintSet.applyTo(constraintLayout)
        this.requestLayout()
    }

    fun seekTo(progress: Long) {
        exoPlayer?.exoPlayer?.seekTo(progress)
    }

    /**
     * Seeks only after a video has been set; the Int position is widened to milliseconds as a
     * Long.
     */
    fun seekToIfVideo(progress: Int) {
        mVideo?.run {
            exoPlayer?.exoPlayer?.seekTo(progress.toLong())
        }
    }

    /**
     * A position past 1000 ms counts as a restart and reports onPlay; otherwise the buffered flag
     * is cleared and onStopped is reported. Playback then resumes from 0, and a rotation callback
     * is registered that tracks the rotation as an Int.
     */
    fun resetPlayback() {
        if ((exoPlayer?.exoPlayer?.currentPosition ?: 0L) > 1000) {
            listener?.onPlay()
        } else {
            buffered = false
            listener?.onStopped()
        }
        setPlayback(true)
        seekTo(0)
        listener?.onLoadingChanged(true)
        exoPlayer?.registerRotationCallback(object : FireworkExoPlayer.RotationCallback {
            override fun onRotationThreshold() {
                mVideo?.let { video ->
                    FwSDK.trackEvent("engagement:rotate_reveal_video", "embed_grid", embedInstance, video, exoPlayer?.rotation?.toInt())
                }
            }
        })
        setFocusableInTouchMode(true)
    }

    fun isPlaying(): Boolean {
        return bPlay.value ?: false
    }

    /**
     * Also passes the listener to the reporting helper if one already exists.
     */
    fun setPlaybackStatusListener(playbackStatusListener: VideoPlaybackStatusListener?) {
        listener = playbackStatusListener
        eventReportingHelper?.setPlaybackStatusListener(playbackStatusListener)
    }

    interface VideoPlaybackStatusListener {
        /**
         * Every callback defaults to a no-op. onMediaReady gives the length once it is known,
         * onDataLoaded comes when the video's tracking is ready (with whether it plays by itself).
         */
        fun onPositionChanged(position: Long) {}
        fun onLoadingChanged(loading: Boolean) {}
        fun onPause() {}
        fun onSeeked(position: Long) {}
        fun onStopped() {}
        fun onCompleted() {}
        fun onPlay() {}
        fun onMediaReady(durationMs: Long) {}
        fun onDataLoaded(autoPlay: Boolean) {}
    }

    private var eventReportingHelper: EventReportingHelper? = null
    val playbackTracker: EventReportingHelper?
        get() = eventReportingHelper

    fun stopTracking() {
        eventReportingHelper?.run {
            pauseTracking()
        }
    }

    fun setLaunchWithMute (state: Boolean) {
        exoPlayer?.isPlayerLaunchWithMute = state
    }

    fun setStoryBlock(state: Boolean) {
        exoPlayer?.isStoryBlock = state
    }

    /**
     * Inflates the layout only on the first call and finds the player inside it. Frame flags are
     * then set, and a resize mode is chosen by device type in a fixed order: autoPlay, then
     * frameless, then orientation, where a missing height or width counts as 0. For example, on
     * type 0 a 720x1280 video, not fullscreen, with the status bar shown gets FIT plus
     * setConstraints.
     */
    fun initPlayer(context: Context) {
        val inflater = LayoutInflater.from(context)

        if (view == null) {
            view = inflater.inflate(R.layout.fw_videoview_item, this, true)
            exoPlayer = findViewById<FireworkExoPlayer>(R.id.player)
        }
        mVideo?.run {

            if (revealMode != null) exoPlayer?.revealType = revealMode.toString()

            // The three flags split frameless videos by autoPlay: bFrameless holds only without
            // autoPlay, and autoPlayFrameless only with it.
            exoPlayer?.bFrameless = videoType == "frameless" && !autoPlay
            exoPlayer?.autoPlay = autoPlay
            exoPlayer?.autoPlayFrameless = autoPlay && videoType == "frameless"

            when (FwSDK.deviceType) {
                0 -> {
                    when {
                        autoPlay -> {
                            var player: PlayerView = findViewById(R.id.player_view_texture)
                            player.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
                        }
                        videoType == "frameless" -> {
                            var player: PlayerView = findViewById(R.id.player_view_texture)
                            player.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
                        }
                        (height ?: 0) > (width ?: 0) -> {
                            if (VideoPlayerProperties.fullScreenPlayer) {
                                var player: PlayerView = findViewById(R.id.player_view_texture)
                                player.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
                            } else {
                                if (FwSDK.isDisplayStatusBar()) {
                                    var player: PlayerView = findViewById(R.id.player_view_texture)
                                    player.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
                                } else {
                                    var player: PlayerView = findViewById(R.id.player_view_texture)
                                    player.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH)
                                }
                                // The cast throws if the parent is not a ConstraintLayout.
                                setConstraints(parent as ConstraintLayout)
                            }
                        }
                        else -> {
                            var player: PlayerView = findViewById(R.id.player_view_texture)
                            player.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
                            if (!VideoPlayerProperties.fullScreenPlayer) {
                                setConstraints(parent as ConstraintLayout)
                            }

                        }
                    }
                }
                else -> {
                    when {
                        autoPlay -> {
                            var player: PlayerView = findViewById(R.id.player_view_texture)
                            player.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
                        }
                        videoType == "frameless" -> {
                            // Clearing videoType sends a later initPlayer call for this video to
                            // the orientation checks, and bFrameless is then computed as false.
                            videoType = ""
                            var player: PlayerView = findViewById(R.id.player_view_texture)
                            player.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH)
                        }
                        (height ?: 0) > (width ?: 0) -> {
                            var player: PlayerView = findViewById(R.id.player_view_texture)
                            player.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT)
                        }
                        (width ?: 0) > (height ?: 0) -> {
                            var player: PlayerView = findViewById(R.id.player_view_texture)
                            player.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH)
                        }
                        else -> {
                            var player: PlayerView = findViewById(R.id.player_view_texture)
                            player.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
                        }
                    }
                }
            }
        }
        if (mVideo == null) {
            // This is reached only after the block above was skipped because no video was set.
            throw IllegalStateException("Attempt os initialize VideoPlayer before setting video. Please use one of the setVideoMethods ")
        }
    }

    fun setPlayerMute(state: Boolean) {
        exoPlayer?.setPlayerMute(state)
    }
    fun setRepeat (state: Boolean) {
        exoPlayer?.setRepeat (state)
    }

    private var videoUrl: String? = null

    fun getVideoUrl(): String? {
        return videoUrl
    }

    fun setVideoUrl(videoUrl: String) {
        this.videoUrl = videoUrl
        exoPlayer?.setUrl(videoUrl)
    }

    var duration: Long = 0

    /**
     * The order matters: the video must be stored before initPlayer runs. Each call builds a new
     * reporting helper, and prepareStart runs only when bindVideo returns true.
     */
    fun setVideo(video: Video, index: Int, embedInstance: EmbedInstance?) {
        this@VideoView.mVideo = video
        this@VideoView.embedInstance = embedInstance
        this.index = index
        initPlayer(context)
        eventReportingHelper = EventReportingHelper(context.applicationContext).apply {
            setEmbedInstance(embedInstance)
        }
        eventReportingHelper?.let {
            if (it.bindVideo(video, index))
                prepareStart(video)
        }
    }

    fun pause() {
        bPlay.value = false
        listener?.onPause()
        exoPlayer?.bPlay = false
        val player = exoPlayer?.exoPlayer
        player?.playWhenReady = false
        stopTracking()
    }
    /**
     * Before vastReady, only bPlay is raised; prepareStart later sees isPlaying() and calls
     * resetPlayback, so a play request made early is kept.
     */
    fun play () {
        bPlay.value = true
        if (mVideo != null && vastReady) {
            exoPlayer?.exoPlayer?.run {
                if (duration > 0) {
                    if (currentPosition == 0L && loading) {
                        listener?.onLoadingChanged(true)
                        loading = false
                    }
                    listener?.onPlay()
                }
            }
            setPlayback(true)
        }
    }

    /**
     * Removing pending posts before rescheduling keeps just one progress loop running; nothing
     * happens beyond setting bPlay when no player exists.
     */
    fun setPlayback(playPause: Boolean) {
        bPlay.value = playPause
        exoPlayer?.run {
            updatePlayback(playPause)
            this@VideoView.handler?.removeCallbacks(progressRunnable)
            if (this@VideoView.isPlaying()) scheduleProgress()
        }
    }

    /**
     * prepareVast runs on the IO dispatcher, then the result is handled on the main thread;
     * exceptions go to the SDK's handler, and detaching cancels this work.
     */
    fun prepareStart(video: Video) {
        launch(context = FwSDK.nabooExceptionHandler){
            withContext(Dispatchers.IO) {
                eventReportingHelper?.prepareVast(video)
            }
            withContext(Dispatchers.Main) {
                vastReady = true
                listener?.onDataLoaded(video.autoPlay)
                if (isPlaying())
                    resetPlayback()
            }
        }
    }

    /**
     * The sampled position is added to the helper's event parameter map before the map is passed
     * to the video event listener; only the CTA path then calls reportCtaClick.
     */
    fun onCtaClick() {
        eventReportingHelper?.run {
            getEventParams().put("progress", currentPosition)
            FwSDK.getVideoEventListener()?.onVideoEvent("video-click-cta", getEventParams())

            reportCtaClick()
        }
    }

    fun onShareClick() {
        eventReportingHelper?.run {
            getEventParams().put("progress", currentPosition)
            FwSDK.getVideoEventListener()?.onVideoEvent("video-share", getEventParams())
        }
    }

    /**
     * With no argument, the position reported is the last one the progress loop sampled.
     */
    fun reportPosition(position: Long = currentPosition) {
        eventReportingHelper?.reportProgress(position)
    }
}
