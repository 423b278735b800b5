/*
 * Fetches a VAST document for one video as soon as the object is built, then fires the tracking
 * URLs it lists as playback goes on. The init block launches a coroutine on the given scope that
 * builds a query map, downloads the VAST string on the IO dispatcher, parses it and stores the
 * model in pixelVastModel. Until that finishes, pixelVastModel is null and every report does
 * nothing. Callers then pass playback positions to setCurrentOffset and call handlePause and
 * handleResume, which look up URLs in the model and send them through the pixel web service.
 */
package com.velsalin.fireworklibrary.tracking

import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.api.FireworkWebService
import com.velsalin.fireworklibrary.api.PixelWebService
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.utils.Util
import com.velsalin.fireworklibrary.vast.VASTProcessor
import com.velsalin.fireworklibrary.vast.model.TRACKING_EVENTS_TYPE
import com.velsalin.fireworklibrary.vast.model.VASTModel
import com.velsalin.fireworklibrary.views.EventReportingHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VastEventTracking(
    val scope: CoroutineScope,
    val video : Video,
    embedInstance: EmbedInstance?,

    ) {
    private val fireworkWebService: FireworkWebService = FwSDK.fireworkWebService
    private var pixelVastModel: VASTModel? = null
    /**
     * Headers are captured once at construction for the offset pings, while reportVastEvent asks
     * FwSDK for fresh headers on every request.
     */
    private val header = FwSDK.getRequestHeaders()
    private val vastProcessor = VASTProcessor()
    companion object{
        private val pixelWebService: PixelWebService = FwSDK.getPlayService
        // Sends every URL listed for the event type one after another, suspending until each
        // request on IO returns. A null model or an event with no URLs sends nothing, and request
        // exceptions reach the caller.
        suspend fun reportVastEvent(vastModel: VASTModel?, eventType: TRACKING_EVENTS_TYPE) {
            val trackingUrlsArray = vastModel?.getTrackingUrls()?.get(eventType)
            trackingUrlsArray?.forEach { url ->
                withContext(Dispatchers.IO){
                    pixelWebService.reportVastEvent(Util.onApiHost(url), FwSDK.getRequestHeaders()).execute()
                }
            }
        }
    }
   /**
    * Only logs, and covers only coroutines launched with it: the initial fetch and the per-second
    * offset pings.
    */
   private val vastExceptionHandler = CoroutineExceptionHandler { _, e ->
        Util.log("e", "ErrorLog", " request to get vast file  $e",
            false
        )
    }

    init {
        scope.launch(vastExceptionHandler) {
            val map = HashMap<String, String>().apply {
                // The map must be filled before getPixelVast runs, because it is sent as the
                // request's query data.
                addCommonParams(embedInstance,video, this)
            }
            getPixelVast(video.encodedId, map)
        }
    }
    private suspend fun getPixelVast(videoID: String, dataMap: Map<String, String>) {
        withContext(Dispatchers.IO) {
            val vastString = fireworkWebService.getVastFile(videoID,dataMap,FwSDK.getRequestHeaders())
            vastProcessor.process(vastString)
            // Written from the IO thread and read later by the report methods, so reports made
            // before this point are silently dropped.
            pixelVastModel = vastProcessor.getModel()
            pixelVastModel?.validate()
        }
    }

    suspend fun handlePause()=  reportVastEvent(pixelVastModel, TRACKING_EVENTS_TYPE.pause)


    private suspend fun handleProgressEvent(vastModel: VASTModel?, progress: Long) {
        // Rounds down to whole seconds in milliseconds, so progress 2750 looks up key 2000.
        vastModel?.htOffsetDurations?.get(((progress / 1000) * 1000))
            ?.let { withContext(Dispatchers.IO) { pixelWebService.reportVastEvent(Util.onApiHost(it), header).execute() } }
    }

    suspend fun handleResume() {

        val vastEvent = TRACKING_EVENTS_TYPE.resume
        reportVastEvent(pixelVastModel, vastEvent)
    }

    /**
     * Holds the last reported second, not milliseconds, and it never decreases because
     * handleVastEvents only returns a larger value.
     */
    var lastProgress: Long = 0

    // Progress is tracked in whole seconds; returns the last reported second.
    private suspend fun handleVastEvents(
        currentProgress: Long,
        lastReportedProgress: Long): Long {
        var newReportedProgress = lastReportedProgress
        val progressInSeconds = currentProgress / 1000
        // With 3400 ms and last second 2, this gives 3 > 2, so the URL keyed 3000 is sent. After a
        // backward seek nothing fires until playback passes the highest second already reported.
        if (progressInSeconds > lastReportedProgress) {
            newReportedProgress = progressInSeconds
            val timeUrl = pixelVastModel?.htOffsetDurations?.get(progressInSeconds * 1000)
            timeUrl?.let {
                // Launched without waiting so a slow ping does not hold up the caller; any failure
                // goes to vastExceptionHandler.
                scope.launch(vastExceptionHandler) {
                    withContext(Dispatchers.IO){
                        pixelWebService.reportVastEvent(Util.onApiHost(timeUrl), header).execute()
                    }
                }
            }
            // Fires at most once per instance. If the first reported position is already 2 s or
            // later, creativeView, start and the mute state are never sent.
            if (progressInSeconds.toInt() == 1) {
               val creativeViewEvent = TRACKING_EVENTS_TYPE.creativeView
               val startEvent = TRACKING_EVENTS_TYPE.start
                reportVastEvent(pixelVastModel, creativeViewEvent)
                reportVastEvent(pixelVastModel, startEvent)
                val muteEvent =
                    if (EventReportingHelper.isMuted()) TRACKING_EVENTS_TYPE.mute else TRACKING_EVENTS_TYPE.unmute
                reportVastEvent(pixelVastModel, muteEvent)
            }
        }

        return newReportedProgress
    }

    private fun addCommonParams(embedInstance: EmbedInstance?, video: Video, map: HashMap<String,String>) {
        // The map is filled only when video_id is absent, so a map that already has it is left
        // unchanged.
        if (!map.containsKey("video_id")) {
            map["embed_instance_id"] = embedInstance?.embedInstanceId ?: ""
            map["format"] = "vast"
            map["video_id"] = video.encodedId
            map["variant"] = video.variant ?: ""
            map["external"] = "false"
            map["session_id"] = FwSDK.sessionId
            map["duration"] = "${video.duration}"
            map["user_id"] = FwSDK.userId
            map["platform"] = Util.getPlatform()
            map["product"] = Util.getProductName()
            map["product_version"] = Util.getProductVersion()
            map["os_version"] = Util.getOsVersion()
            map["visitor_id"] = FwSDK.userId
            map["app_context_type"] = if (video.autoPlay) "embed_grid" else "embed_player"
            map["autoplay"] = if (video.autoPlay) "true" else "false"
            map["oauth_app_uid"] = FwSDK.clientId
            map["product_version"] = Util.getProductVersion()
            // A video with no livestream or no status gives the string "null".
            val liveStatus = video.livestream?.status.toString().lowercase()
            map["live_stream_status"] = liveStatus
            if (video.autoPlay) {
                embedInstance?.presentation?.let { presentation ->
                    map["presentation"] = presentation
                }
            }
            // Autoplay always wins, and only non-autoplay videos fall back to the embed's trigger
            // or "unknown".
            val playTrigger = if (video.autoPlay) "autoplay" else embedInstance?.playTrigger ?: "unknown"
            map["play_trigger"] = playTrigger
            val context = embedInstance?.feedContext ?: FwSDK.getContext()
            map["context"] = context
            // Only the channel and playlist contexts add IDs, and each ID is added only when the
            // embed instance has it.
            when (context) {
                "channel" -> {
                    embedInstance?.channelId?.let { channelId ->
                        map["channel_id"] = channelId
                    }
                }
                "playlist" -> {
                    embedInstance?.channelId?.let { channelId ->
                        map["channel_id"] = channelId
                    }
                    embedInstance?.playlistId?.let { playlistId ->
                        map["playlist_id"] = playlistId
                    }
                }
            }
        }
    }
    /**
     * Expects the playback position in milliseconds.
     */
    suspend fun setCurrentOffset(currentPosition: Long) {
        lastProgress = handleVastEvents(currentPosition, lastProgress)
    }
}
