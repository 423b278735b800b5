package com.velsalin.fireworklibrary.models

import com.velsalin.fireworklibrary.AdConfig
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.livestream.data.model.Livestream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A video of a feed (Helper builds it from the feed JSON), or an ad shown as one (the ad tasks
 * build it from the ad answer). [contentType] tells an ad ("ad", "ima_interstitial") from a video
 * (""); [videoType] is the feed's type ("live_stream", "frameless", ...). [products] are the tagged
 * products by name; a live video's are replaced as the stream sends them.
 */
class Video(
    val contentType: String? = null,
    val badge: String? = null,
    val videoUrl: String? = null,
    val mediaUuid: String? = null,
    val engagementsUrl: String? = null,
    val trackUrl: String? = null,
    var id: String = "",
    var videoType: String? = null,
    val caption: String? = null,
    val streamUrl: String? = null,
    val creator: Creator? = null,
    val webShareUrl: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val format: Int = 0,
    val viewsCount: Int = 0,
    val thumbnailUrl: String? = null,
    val videoFileSize: Int = 0,
    val videoFiles: List<VideoFile>? = null,
    val revealMode: String? = null,
    val actionType: String? = null,
    val actionTypeTranslation: String? = null,
    val actionUrl: String? = null,
    val actionTrackUrl: String? = null,
    val isLocalLoad: Boolean = false,
    val videoPosters: List<Poster>? = null,
    var products: LinkedHashMap<String, Product>? = null,
    var livestream: Livestream? = null,
    val hashtags: List<String> = emptyList(),
    val adId: String? = null,
    val adConfig: AdConfig? = null,
    var duration: Int? = null,
    val impressionUrl: String? = null,
    val startTrackingUrls: List<String>? = null,
    val midTrackingUrls: List<String>? = null,
    val completeTrackingUrls: List<String>? = null,
    var variant: String? = null,
    val orientation: String? = null,
    val trackingHeaders: Map<String, String> = emptyMap(),
) {
    /** The id the events and the share links use (the feed's encoded id). */
    var encodedId: String
        get() = id
        set(value) {
            id = value
        }
    val posters: List<Poster>? get() = videoPosters

    /** Feed rows: whether this row plays by itself, is the row picked to play, has played to its end. */
    var autoPlay: Boolean = false
    var mVisible: Boolean = false
    var isFinished: Boolean = false

    /** Set once the feed row's player has let this video go. */
    var isReleased: Boolean = false

    /** The player link to share, when the host set a base share URL; else [webShareUrl] is shared. */
    var shareUrl: String? = null
        private set

    /** Asks the player-links service for this video's link in the feed of [instance]. */
    suspend fun setCustomShareUrl(instance: EmbedInstance) {
        shareUrl = withContext(Dispatchers.IO) {
            FwSDK.fetchPlayerUrl(id, instance.feedId, instance.feedContext, instance.channelId, instance.playlistId)
        }
    }
}
