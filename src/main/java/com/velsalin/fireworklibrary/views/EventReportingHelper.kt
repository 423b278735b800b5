package com.velsalin.fireworklibrary.views

import android.content.Context
import android.view.KeyEvent
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.VideoPlayerProperties
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.tracking.VastEventTracking
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Tracks the playback of one feed row (the autoplay [VideoView]): the video's event fields, its
 * VAST pixel events by position and on pause, and the CTA click. The row's player sends its
 * (position, index) pairs to [getProgressSubject].
 */
class EventReportingHelper(private val context: Context) {

    companion object {
        /** Whether the players are muted now (the viewer's last choice, else the launch setting). */
        fun isMuted(): Boolean = VideoPlayerProperties.latestVolumeState ?: VideoPlayerProperties.launchPlayerWithMute
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var embedInstance: EmbedInstance? = null
    private var video: Video? = null
    private var videoIndex = 0
    private var videoDuration = 0L
    private var screenOnTime = 0
    private var lastInteraction = 0L
    private var listener: VideoView.VideoPlaybackStatusListener? = null
    private var vastEventTracking: VastEventTracking? = null
    private val progressSubject = PublishSubject.create<Pair<Long, Int>>()
    private val progressDisposable: Disposable = progressSubject.subscribe { (position, _) -> reportProgress(position) }
    private val eventParams = JSONObject()

    fun setEmbedInstance(embedInstance: EmbedInstance?) {
        this.embedInstance = embedInstance
    }

    /** Binds [video] at feed position [index]; false when that video is bound already (nothing to prepare). */
    fun bindVideo(video: Video, index: Int): Boolean {
        if (this.video?.encodedId == video.encodedId && videoIndex == index) return false
        this.video = video
        videoIndex = index
        eventParams.put("video_id", video.encodedId)
        eventParams.put("caption", video.caption ?: "")
        eventParams.put("has_cta", video.actionUrl != null)
        eventParams.put("index", index)
        eventParams.put("context", embedInstance?.feedContext ?: FwSDK.getContext())
        return true
    }

    /** Loads the video's VAST tracking file; its events follow the progress from then on. */
    fun prepareVast(video: Video) {
        vastEventTracking = VastEventTracking(scope, video, embedInstance)
    }

    fun setVideoDuration(duration: Long) {
        videoDuration = duration
        eventParams.put("duration", duration)
    }

    fun getProgressSubject(): PublishSubject<Pair<Long, Int>> = progressSubject

    fun getVideoIndex(): Int = videoIndex

    fun onKeyEvent(event: KeyEvent?) {
        if (event != null) lastInteraction = System.currentTimeMillis()
    }

    fun setScreenOnTime(time: Int) {
        screenOnTime = time
    }

    fun setPlaybackStatusListener(listener: VideoView.VideoPlaybackStatusListener?) {
        this.listener = listener
    }

    fun pauseTracking() {
        vastEventTracking?.let { tracking -> scope.launch { tracking.handlePause() } }
    }

    fun getEventParams(): JSONObject = eventParams

    fun reportCtaClick() {
        FwSDK.trackEvent("engagement:click_cta", "embed_grid", embedInstance, video)
    }

    fun reportProgress(position: Long) {
        vastEventTracking?.let { tracking -> scope.launch { tracking.setCurrentOffset(position) } }
    }

    fun release() {
        progressDisposable.dispose()
        progressSubject.onComplete()
        vastEventTracking = null
        listener = null
        scope.cancel()
    }
}
