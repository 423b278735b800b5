/*
 * Hosts one video layer as three stacked full-size children: a thumbnail image, a texture view
 * sized to the video's aspect ratio, and a hidden replay overlay. A VideoPlayer assigned from
 * outside drives playback, and play, pause and the seek methods do nothing while it is null. The
 * thumbnail loads through a one-shot pre-draw listener, so peltedorLayer must be set before the
 * first draw. The replay and next callbacks must be assigned before the overlay buttons are
 * clicked, and release stops both handlers, frees the player and resets the playback fields.
 */
package com.fentavio.peltedor.storylypresenter.storylylayer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.view.OneShotPreDrawListener
import com.fentavio.peltedor.R
import databinding.StVodOverlayLayoutBinding
import frame.SafeFrame
import media.VideoDimensions
import app.peltedor.layer.IvodLayer
import model.StorylyGroupItem
import model.StorylyItem
import player.VideoPlayer

/**
 * Only a programmatic constructor exists, which the lint check for view constructors would
 * otherwise flag.
 */
@SuppressLint("ViewConstructor")
internal class VideoLayerView(
    context: Context,
    val peltedorItem: StorylyItem,
    val peltedorGroupItem: StorylyGroupItem
) : BaseVideoLayer(context) {

    var player: VideoPlayer? = null
    /**
     * When non-null, the texture view sizes itself to this aspect ratio; release clears it.
     */
    var videoSize: VideoDimensions? = null
    var playbackPosition: Long = 0L
    var playerState = 1

    internal val thumbnailImage: ImageView
    lateinit var peltedorLayer: IvodLayer
    /**
     * Created lazily on first use through its provider object; release touches both handlers, so
     * calling it forces their creation.
     */
    private val timerHandler by lazy(TimerHandlerProvider)
    /**
     * Built on first use from this view; release removes it from timerHandler.
     */
    private val timerRunnable: Runnable by lazy { VideoTimerRunnable(this) }
    private val videoView: VideoTextureView
    private val replayOverlay: ReplayOverlayView
    private val postScreenTimeoutHandler by lazy(PostScreenTimeoutHandlerProvider)

    internal lateinit var onBufferStart: () -> Unit
    internal lateinit var onBufferEnd: () -> Unit
    internal lateinit var onVideoReady: (Int) -> Unit
    internal lateinit var onReplayClicked: () -> Unit
    internal lateinit var onNextClicked: (next: Boolean) -> Unit
    internal lateinit var onCompleted: () -> Unit
    internal lateinit var onTimeUpdated: (currentTime: Long, duration: Long) -> Unit
    internal lateinit var onSessionTimeUpdated: (durationMS: Long) -> Unit

    init {
        thumbnailImage = ImageView(context).apply {
            setBackgroundColor(Color.BLACK)
            isEnabled = false
            scaleType = ImageView.ScaleType.FIT_CENTER
        }

        videoView = VideoTextureView(
            context
        ).apply {
            isEnabled = false
        }
        replayOverlay = ReplayOverlayView(context)

        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        val thumbLp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        thumbLp.gravity = Gravity.CENTER
        addView(thumbnailImage, thumbLp)

        val surfaceLp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        surfaceLp.gravity = Gravity.CENTER
        addView(videoView, surfaceLp)

        val overlayLp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        overlayLp.gravity = Gravity.CENTER
        addView(replayOverlay, overlayLp)
        // Runs once just before the first draw; peltedorLayer must be set by then or the loader
        // throws.
        OneShotPreDrawListener.add(this, ThumbnailLoader(this, this, context))
    }

    override fun onSafeFrameChanged(safeFrame: SafeFrame) = Unit

    override fun play() {
        player?.setPlayWhenReady(true)
    }

    override fun pause() {
        player?.setPlayWhenReady(false)
    }

    /**
     * ratio is a percentage of the duration, so with 60000 ms, a ratio of 25 seeks to 15000 ms.
     */
    override fun seekToPercent(ratio: Int) {
        val player = this.player ?: return
        player.seekTo((player.getDuration() * (ratio * 0.01)).toLong())
    }

    override fun rewind() {
        val player = this.player ?: return
        // Steps back 10000 ms from player.currentPosition, clamped at 0 so the target never goes negative.
        player.seekTo(0L.coerceAtLeast(player.currentPosition - 10000L))
    }

    /**
     * Jumps 10000 ms ahead, capped at the duration; at 55000 of 60000 ms it lands on 60000.
     */
    override fun fastForward() {
        val player = this.player ?: return
        player.seekTo(player.getDuration().coerceAtMost(player.currentPosition + 10000L))
    }

    /**
     * Cancels pending timer and timeout work before the player is torn down, so nothing queued on
     * either handler runs against it afterwards.
     */
    override fun release() {
        timerHandler.removeCallbacks(timerRunnable)
        postScreenTimeoutHandler.removeCallbacksAndMessages(null)

        // stop is called only while playing, and release follows in either case.
        if (player?.isPlaying == true) {
            player?.stop()
        }
        videoSize = null
        player?.release()
        player = null
        playbackPosition = 0L
        replayOverlay.visibility = View.GONE
        playerState = 1
        thumbnailImage.visibility = View.INVISIBLE
    }

    private inner class VideoTextureView(context: Context) : TextureView(context) {

        // Fits the video's aspect ratio inside the space left by the enclosing layer.
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // Without a known videoSize it measures like a plain TextureView.
            val videoSize = videoSize
            if (videoSize == null) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            } else {
                var surfaceWidth = View.MeasureSpec.getSize(widthMeasureSpec)
                var surfaceHeight = View.MeasureSpec.getSize(heightMeasureSpec)

                // Bounded by the enclosing layer's last measured size as well as by the spec.
                surfaceWidth = surfaceWidth.coerceAtMost(this@VideoLayerView.measuredWidth)
                surfaceHeight = surfaceHeight.coerceAtMost(this@VideoLayerView.measuredHeight)

                // The shorter side is kept and the other is derived from the aspect ratio; a
                // 1080x1920 area with 1920x1080 video keeps width 1080 and gets height 607.
                if (surfaceWidth <= surfaceHeight) {
                    surfaceHeight = (surfaceWidth * (videoSize.height / videoSize.width.toDouble())).toInt()
                } else {
                    surfaceWidth = (surfaceHeight * (videoSize.width / videoSize.height.toDouble())).toInt()
                }
                setMeasuredDimension(surfaceWidth, surfaceHeight)
            }
        }
    }

    /**
     * Starts hidden over the video with a semi-transparent black backdrop and centres the inflated
     * replay and next controls.
     */
    private inner class ReplayOverlayView(context: Context) : RelativeLayout(context) {
        init {
            val vodReplayBinding = StVodOverlayLayoutBinding.inflate(LayoutInflater.from(context))
            visibility = View.GONE
            setBackgroundColor(Color.parseColor("#B3000000"))
            val rlp = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT)
            addView(vodReplayBinding.root, rlp)

            // Replay reports the click first, then cancels any pending post-screen timeout, hides
            // the overlay and restarts from 0 with play-when-ready on.
            vodReplayBinding.replayButton.setOnClickListener {
                onReplayClicked()
                postScreenTimeoutHandler.removeCallbacksAndMessages(null)
                visibility = View.GONE
                player?.seekTo(0L)
                player?.setPlayWhenReady(true)
            }

            // Next cancels pending timeouts before reporting and leaves the overlay visible;
            // onNextClicked always receives true.
            vodReplayBinding.nextButton.setOnClickListener {
                postScreenTimeoutHandler.removeCallbacksAndMessages(null)
                onNextClicked(true)
            }

            vodReplayBinding.replayButton.text =
                context.resources.getString(R.string.st_vod_replay_button_text)
            vodReplayBinding.nextButton.text =
                context.resources.getString(R.string.st_vod_next_button_text)
        }
    }
}
