/*
 * Hosts a PlayerView child inside a FrameLayout and drives an ExoPlayer for a URL, either directly
 * or through an IMA ads loader. In frameless mode it also rotates and scales the view from device
 * sensor readings. setUrl stores the source and builds the data source factory. updatePlayback
 * then creates the player through initializePlayer on first use, or only toggles playWhenReady
 * afterwards, and releasePlayer tears everything down so the next updatePlayback rebuilds it.
 * Sensor events pass through remapSensorValues into a FramelessModule, and applyDegree turns the
 * module's angle into rotation, scale and translation using the shared ViewFitCalculator.
 */
package com.velsalin.fireworkplayer

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.media.AudioManager
import android.net.Uri
import android.util.AttributeSet
import android.util.Pair
import android.view.Surface
import android.widget.FrameLayout
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import com.google.ads.interactivemedia.v3.api.AdEvent
import playback.AdsConfig
import playback.DataSourceFactoryProvider
import playback.Debug
import playback.SensorEventSource
import viewfit.FramelessModule
import viewfit.ViewFitCalculator
import kotlin.math.PI
import kotlin.math.abs

/**
 * Must be inflated with a PlayerView as its first child, because onFinishInflate casts
 * getChildAt(0) and the player methods all use that view.
 */
class FireworkExoPlayer @JvmOverloads constructor(
        val viewContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(viewContext, attrs, defStyleAttr), Player.Listener,
        AudioManager.OnAudioFocusChangeListener, AdEvent.AdEventListener {

    /**
     * Set in onFinishInflate, so initializePlayer or releasePlayer called before inflation
     * finishes throws on the unset lateinit.
     */
    private lateinit var playerView: PlayerView
    /**
     * Null until initializePlayer runs and again after releasePlayer; updatePlayback uses null to
     * decide whether to build a new player.
     */
    var exoPlayer: ExoPlayer? = null

    private var adsConfig: AdsConfig? = null
    /**
     * Rebuilt by setUrl and cleared by releasePlayer; createMediaSource2 force-unwraps it, so
     * setUrl must run before a non-ad player is built.
     */
    var dataSourceFactory: DataSource.Factory? = DefaultHttpDataSource.Factory()
    var adsLoader: ImaAdsLoader? = null
    /**
     * Chooses the ad branch of initializePlayer; setImaUrl turns it on and releasePlayer turns it
     * off, so ad mode must be requested again after each release.
     */
    var imaAd: Boolean = false
    var adListener: AdEventListener? = null

    var srcUrl: String? = null
    /**
     * Desired play state, pushed to the player by updatePlayback and again whenever the player
     * reports ready.
     */
    var bPlay: Boolean = false
    var bFrameless: Boolean = false
    var revealType: String = ""
    var lockTime: Long = 0
    /**
     * Last applied angle in degrees; the fit calculations convert it to radians.
     */
    var degree = 0f
    /**
     * Captured from the display in startFrameless and used by remapSensorValues to turn sensor
     * axes into screen axes.
     */
    var displayRotation = 0

    var autoPlay: Boolean = false
    var autoPlayFrameless: Boolean = false
    var isStoryBlock: Boolean = false                               // story mode flag
    var isPlayerLaunchWithMute: Boolean = false                     // Player muted at launch flag
    private var volume: Float = 1f                                  // player volume

    /**
     * Read from the view at construction; updateScale fills it when it is zero and setUrl restores
     * the scale from it when it is nonzero.
     */
    var originalScaleX: Float = scaleX
    var originalScaleY: Float = scaleY
    var originalAngel: Float = rotation
    var repeatPlayback = Debug.isRepeatPlayback()
    /**
     * Sensor subscription created by startFrameless and disposed by releaseFrameless.
     */
    private var disposable: io.reactivex.disposables.Disposable? = null
    /**
     * Shared by applyDegree and updateScale, which both switch it to fixed crop before each
     * update.
     */
    val cal = ViewFitCalculator()

    var defaultScale = 1.0
    var framelessModule: FramelessModule? = null

    /**
     * Fires at most once per registration, because applyDegree clears the callback after calling
     * it.
     */
    interface RotationCallback {
        fun onRotationThreshold()
    }

    private var rotationCallback: RotationCallback? = null
    /**
     * Set on CONTENT_PAUSE_REQUESTED and cleared on STARTED, so onAdEvent can tell an ad pause
     * from a content pause.
     */
    var contentPauseRequested = false

    interface AdEventListener {
        fun onAdLoaded()
        fun onAdError()
        fun onAdSkipped()
        fun onAdEnded()
    }

    fun registerRotationCallback(callback: RotationCallback?) {
        rotationCallback = callback
    }

    /**
     * Accelerometer and gravity readings take the same remap-then-module path; the angle is
     * applied only when the module returns true, while the debug degree is reported for every
     * event, including other sensor types.
     */
    private fun onSensorEvent(module: FramelessModule, event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER ->
                if (module.onAccelerometer(remapSensorValues(event.values), translationX)) {
                    applyDegree(module.degree.toFloat(), module.translation.toFloat())
                }
            Sensor.TYPE_GRAVITY ->
                if (module.onGravity(remapSensorValues(event.values), translationX)) {
                    applyDegree(module.degree.toFloat(), module.translation.toFloat())
                }
        }
        Debug.reportDegree(module.degree.toInt())
    }

    fun applyDegree(deg: Float, offset: Float) {
        // Beyond 75 degrees either way the callback fires; apply runs on the nullable result of
        // the safe call, so the callback field is cleared even when none was set.
        if (abs(deg) > 75f) {
            rotationCallback?.onRotationThreshold().apply {
                rotationCallback = null
            }
        }
        degree = deg
        cal.useFixedCrop()
        // The angle becomes radians, for example 90 degrees gives 90 / 180 * PI, about 1.571.
        var scaleRatio = cal.update(
            videoWidth.toDouble(), videoHeight.toDouble(), width.toDouble(), height.toDouble(),
            degree.toDouble() / 180 * PI
        ).toFloat()

        // A result outside the open range 0 to 100 leaves the previous scale in place while
        // rotation is still applied.
        if (0f < scaleRatio && scaleRatio < 100) {
            scaleX = scaleRatio
            scaleY = scaleRatio
        }
        rotation = degree
        framelessModule?.apply {
            // Translation follows the module only when it enables translation, otherwise
            // translationX keeps its value.
            if (translationEnabled || autoTranslation) this@FireworkExoPlayer.translationX = offset
        }
    }

    /**
     * Update view scale
     */
    fun updateScale(videoWidth: Int, videoHeight: Int) {
        // A zero original is replaced with the current scale so setUrl later has a nonzero value
        // to restore.
        if (originalScaleX == 0f) {
            originalScaleX = this@FireworkExoPlayer.scaleX
        }

        if (originalScaleY == 0f) {
            originalScaleY = this@FireworkExoPlayer.scaleY
        }

        cal.useFixedCrop()
        // Unlike applyDegree this leaves rotation alone and only refits at the current degree for
        // the given video size.
        defaultScale = cal.update(
            videoWidth.toDouble(), videoHeight.toDouble(), width.toDouble(), height.toDouble(),
            degree * PI / 180
        )

        if (0.0 < defaultScale && defaultScale < 100) {
            scaleX = defaultScale.toFloat()
            scaleY = defaultScale.toFloat()
        }
    }

    /**
     * Rotates x and y into the display's frame and keeps z; with ROTATION_90 an input (1, 2, 9.8)
     * becomes (-2, 1, 9.8). The input array is not modified.
     */
    fun remapSensorValues(values: FloatArray): FloatArray {
        val remapped = floatArrayOf(values[0], values[1], values[2])
        // Without an attached display the values come back unchanged.
        display ?: return remapped
        when (displayRotation) {
            Surface.ROTATION_90 -> {
                remapped[0] = -values[1]
                remapped[1] = values[0]
            }
            Surface.ROTATION_180 -> {
                remapped[0] = -values[0]
                remapped[1] = -values[1]
            }
            Surface.ROTATION_270 -> {
                remapped[0] = values[1]
                remapped[1] = -values[0]
            }
            Surface.ROTATION_0 -> return remapped
        }
        return remapped
    }

    /**
     * Runs on every state change, but only the ready state pushes bPlay and, in frameless modes,
     * refits the scale to the video size that is now known.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // 3: player is ready
        if (playbackState == 3) {
            exoPlayer?.setPlayWhenReady(bPlay)
            if (bFrameless || autoPlayFrameless) {
                updateScale(videoWidth = videoWidth, videoHeight = videoHeight)
            }
        }
    }

    /**
     * Because releasePlayer clears adsConfig, the following updatePlayback re-runs setUrl for
     * srcUrl before building the player.
     */
    fun restartPlayer() {
        releasePlayer()
        updatePlayback(true)
    }

    /**
     * Source errors notify the ad listener and release; a decoder initialization failure while
     * playing a known URL posts a restart so it runs after this callback returns; other renderer
     * failures and non-Exo errors release; any other Exo error type is left as is.
     */
    override fun onPlayerError(error: PlaybackException) {
        when (error) {
            is ExoPlaybackException -> {
                when (error.type) {
                    // source error
                    0 -> {
                        // Must come before releasePlayer, which sets adListener to null.
                        adListener?.onAdError()
                        releasePlayer()
                    }
                    // renderer error
                    1 -> {
                        when (error.rendererException) {
                            is MediaCodecRenderer.DecoderInitializationException -> {
                                // Special case for decoder initialization failures.
                                if (bPlay && srcUrl != null) {
                                    post { restartPlayer() }
                                }
                            }
                            else -> releasePlayer()
                        }
                    }
                }
            }
            else -> {
                releasePlayer()
            }
        }
    }

    /**
     * Picks the source type from the content type inferred from the URI; any other type throws,
     * which surfaces inside initializePlayer. Needs dataSourceFactory to be non-null.
     */
    fun createMediaSource2(uri: Uri, overrideExtension: String?): MediaSource {
        val type = Util.inferContentType(uri, overrideExtension)
        return when (type) {
            // DASH
            0 ->
                DashMediaSource.Factory(dataSourceFactory!!).createMediaSource(MediaItem.fromUri(uri))
            // HLS
            2 ->
                HlsMediaSource.Factory(dataSourceFactory!!).createMediaSource(MediaItem.fromUri(uri))
            // progressive
            4 ->
                ProgressiveMediaSource.Factory(dataSourceFactory!!).createMediaSource(MediaItem.fromUri(uri))
            else -> throw IllegalStateException("Unsupported type: $type")
        }
    }


    /**
     * Release frameless mode.
     */
    fun releaseFrameless() {
        // Stopping sensor delivery first means no event reaches the module after it is dropped;
        // with nothing started every step is a no-op.
        disposable?.dispose()
        framelessModule?.setListener(null)
        framelessModule = null
    }

    fun startFrameless() {
        // The null check keeps repeated updatePlayback(true) calls from stacking sensor
        // subscriptions.
        if (framelessModule == null) {
            val module = FramelessModule(viewContext.applicationContext)
            framelessModule = module
            // The subscription captures the local module, so events keep going to it even if the
            // field changes.
            viewContext.applicationContext?.let {
                disposable = SensorEventSource.getInstance().observe(it).subscribe { event -> onSensorEvent(module, event) }
            }

            display?.apply {
                displayRotation = rotation
            }
            // Fits using 1920x1080, the same size videoWidth and videoHeight fall back to before a
            // format is known.
            updateScale(videoWidth = 1920, videoHeight = 1080)
        }
    }

    /**
     * Plain mode builds the player on the URI's media source and applies bPlay. Ad mode builds an
     * IMA loader and a media source factory from DataSourceFactoryProvider, uses the same URI as
     * both content and ad tag, and starts paused.
     */
    fun initializePlayer(uri: Uri) {
        if (!imaAd) {
            playerView.setErrorMessageProvider(ErrorMessageProvider())
            exoPlayer = ExoPlayer.Builder(context).build().apply {
                // The true flag hands audio focus handling to the player.
                setAudioAttributes(AudioAttributes.DEFAULT, true)
                addListener(this@FireworkExoPlayer)

                repeatMode = if (repeatPlayback) 1 else 0
                playerView.player = this
                playWhenReady = bPlay
                if (bFrameless || autoPlayFrameless) {
                    // Called before prepare, so videoFormat is still null and the 1920x1080
                    // defaults are used.
                    updateScale(videoWidth = videoWidth, videoHeight = videoHeight)
                }
                setMediaSource(createMediaSource2(uri, null))
                prepare()
                // Autoplay, story and launch-muted players start silent.
                if (autoPlay || isStoryBlock || isPlayerLaunchWithMute) {
                    setVolume(0f)
                }
            }
        } else {
            val adsLoaderBuilder = viewContext.let { ImaAdsLoader.Builder(it) }
            adsLoader = adsLoaderBuilder.setAdEventListener(this).build()

            val mediaSourceFactory = context.let { DataSourceFactoryProvider(it).create(this.getUserAgent(viewContext), null) }

            // This local shadows the field, so the dataSourceFactory field is not touched in the
            // ad branch.
            val dataSourceFactory = DefaultMediaSourceFactory(mediaSourceFactory).setAdsLoaderProvider {
                this.adsLoader
            }

            val playerViewAdapter = dataSourceFactory.setAdViewProvider(playerView)
            val builder = viewContext.let { ExoPlayer.Builder(it) }
            exoPlayer = builder.setMediaSourceFactory(playerViewAdapter).build().also { it.addListener(this) }

            playerView.player = exoPlayer
            // The loader gets the player before the media item is set and prepared.
            adsLoader?.setPlayer(exoPlayer)

            val mediaItem = MediaItem.Builder().setUri(uri).setAdTagUri(uri).build()
            exoPlayer?.setMediaItem(mediaItem)
            exoPlayer?.prepare()
            // Starts paused; updatePlayback applies bPlay right after this returns.
            exoPlayer?.setPlayWhenReady(false)
        }
    }

    /**
     * A PAUSED event counts as an ad end only if no content pause was requested since the last
     * STARTED.
     */
    override fun onAdEvent(event: AdEvent?) {
        event?.apply {
            when (type) {
                AdEvent.AdEventType.LOADED -> {
                    adListener?.onAdLoaded()
                }
                AdEvent.AdEventType.STARTED -> {
                    contentPauseRequested = false
                }
                AdEvent.AdEventType.COMPLETED -> {
                    adListener?.onAdEnded()
                }
                AdEvent.AdEventType.SKIPPED -> {
                    adListener?.onAdSkipped()
                }
                AdEvent.AdEventType.PAUSED -> {
                    if (!contentPauseRequested) {
                        adListener?.onAdEnded()
                    }
                }
                AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                    contentPauseRequested = true
                }
                else -> {}
            }
        }
    }

    /**
     * Monitor audio focus state for sound management
     */
    override fun onAudioFocusChange(focusChange: Int) {
        // Regaining focus restores volume, zero in the autoplay modes; ducking halves it; other
        // focus changes leave the player as is.
        exoPlayer?.apply {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> {
                    if (autoPlay || autoPlayFrameless) {
                        setVolume(0 * this@FireworkExoPlayer.volume)
                    } else {
                        setVolume(1 * this@FireworkExoPlayer.volume)
                    }
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    setVolume(0.5f * this@FireworkExoPlayer.volume)
                }
            }
        }
    }

    /**
     * Detaching stops sensor updates and frees the player, so a reattached view needs
     * updatePlayback to rebuild.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseFrameless()
        releasePlayer()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        playerView = getChildAt(0) as PlayerView
        playerView.apply {
            setKeepContentOnPlayerReset(true)
            setShowBuffering(0)
            setUseController(false)
        }
    }

    /**
     * Builds a specific message only when the cause is a decoder initialization failure, otherwise
     * the generic text.
     */
    class ErrorMessageProvider : com.google.android.exoplayer2.util.ErrorMessageProvider<PlaybackException> {
        override fun getErrorMessage(throwable: PlaybackException): Pair<Int, String> {
            var errorString = "Playback failed"

            if (throwable.cause is MediaCodecRenderer.DecoderInitializationException) {
                // Special case for decoder initialization failures.
                val decoderInitializationException = throwable.cause as MediaCodecRenderer.DecoderInitializationException?
                if (decoderInitializationException!!.codecInfo == null) {
                    // Without codec info the message depends on whether the decoder query failed
                    // or a secure decoder was required.
                    errorString = when {
                        decoderInitializationException.cause is MediaCodecUtil.DecoderQueryException -> {
                            "Unable to query device decoders"
                        }
                        decoderInitializationException.secureDecoderRequired -> {
                            "This device does not provide a secure decoder for <xliff:g id=\"${decoderInitializationException.mimeType}\"></xliff:g>"
                        }
                        else -> {
                            "This device does not provide a decoder for <xliff:g id=${decoderInitializationException.mimeType}"
                        }
                    }
                } else {
                    errorString = "Unable to instantiate decoder <xliff:g id=\"decoder_name\">${decoderInitializationException.codecInfo?.name}</xliff:g>"
                }
            }
            return Pair.create(0, errorString)
        }
    }

    /**
     * Stored until releasePlayer clears it, so it must be set again after each release.
     */
    fun setImaListener(imaAdListener: AdEventListener) {
        adListener = imaAdListener
    }

    /**
     * Turns on the ad path for the next initializePlayer; an existing player is not released here.
     */
    fun setImaUrl(url: String?) {
        srcUrl = url
        imaAd = true
    }

    /**
     * Takes effect only on an existing player; a later initializePlayer applies its own launch
     * volume.
     */
    fun setPlayerMute(mute: Boolean) {
        if (mute) {
            exoPlayer?.setVolume(0 * volume)
        } else {
            exoPlayer?.setVolume(1 * volume)
        }
    }

    /**
     * Applied at once if a player exists, otherwise kept for initializePlayer.
     */
    fun setRepeat(repeatMode: Boolean){
        repeatPlayback = repeatMode
        exoPlayer?.repeatMode = if (repeatPlayback) 1 else 0
    }

    /**
     * Ignores null or empty URLs; otherwise resets frameless transforms and rebuilds the data
     * source factory with a fresh AdsConfig, but does not create the player.
     */
    fun setUrl(url: String?) {
        StringBuilder().append(' ').append(url).append(' ')
        if (url == null || url.isEmpty()) return
        // The same URL, or a first URL, keeps any existing player.
        if (url != srcUrl && srcUrl != null) releasePlayer()
        srcUrl = url

        releaseFrameless()
        if (originalScaleX != 0f) scaleX = originalScaleX
        if (originalScaleY != 0f) scaleY = originalScaleY
        rotation = 0f

        val applicationContext = context.applicationContext
        adsConfig = AdsConfig.Builder(applicationContext).build()
        dataSourceFactory = context.let { DataSourceFactoryProvider(it).create(this.getUserAgent(viewContext), adsConfig) }
    }

    /**
     * The context is not used; every call returns the same fixed string.
     */
    fun getUserAgent(context: Context): String {
        return "AndroidSdkVideoPlayback/1.0 (Linux;Android 9) ExoPlayerLib/2.15.1"
    }

    /**
     * Clears listeners and ad state before stopping the player, but keeps srcUrl and bPlay so
     * updatePlayback can rebuild.
     */
    fun releasePlayer() {
        adListener = null
        adsLoader?.setPlayer(null)
        adsLoader?.release()

        // Any later build uses the plain path unless setImaUrl is called again.
        imaAd = false

        exoPlayer?.removeListener(this)
        exoPlayer?.stop()
        exoPlayer?.release()
        exoPlayer = null
        playerView.player = exoPlayer
        dataSourceFactory = null
        // With adsConfig null, the next updatePlayback calls setUrl to rebuild the data source
        // factory.
        adsConfig = null
        rotationCallback = null
        adsLoader = null
    }

    /**
     * Frameless mode runs only while bFrameless and play are both true; an existing player only
     * gets playWhenReady, otherwise it is built from srcUrl.
     */
    fun updatePlayback(play: Boolean) {
        bPlay = play
        if (bFrameless) {
            if (play) {
                startFrameless()
            } else {
                releaseFrameless()
            }
        } else releaseFrameless()

        if (exoPlayer != null) {
            exoPlayer?.setPlayWhenReady(bPlay)
        } else {
            // An empty srcUrl makes setUrl return at once, and the next check skips building.
            if (adsConfig == null) setUrl(srcUrl ?: "")
            if (srcUrl?.isNotEmpty() == true) {
                initializePlayer(uri = Uri.parse(srcUrl))
            }
            exoPlayer?.setPlayWhenReady(bPlay)
        }
    }

    /**
     * Falls back to 1080 until the player reports a video format.
     */
    private val videoHeight: Int
        get() = exoPlayer?.videoFormat?.height ?: 1080

    private val videoWidth: Int
        get() = exoPlayer?.videoFormat?.width ?: 1920

    /**
     * Buffer durations in milliseconds; minBufferMs is a public static for Java callers.
     */
    companion object {
        @JvmStatic
        var minBufferMs: Int = 3000
        private var maxBufferMs: Int = 5000
        private var bufferForPlaybackMs: Int = 3000
        private var bufferForPlaybackAfterRebufferMs: Int = 3000
    }
}
