package com.velsalin.fireworklibrary.livestream.data.model

import com.velsalin.fireworklibrary.data.Entity
import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.models.LiveStreamStatus

/**
 * A live video: where to play it while live, its replay, its state (changed as the stream sends it)
 * and its call-to-action link. Fetched from the live stream itself it also has its products (by
 * id), the products the host disabled ([entities]), the highlighted one, the pinned message and the
 * viewer count.
 */
data class Livestream(
    val playbackUrl: String,
    val replay: Replay,
    val id: String,
    var status: LiveStreamStatus,
    val actionUrl: String,
    val products: LinkedHashMap<String, Product>? = null,
    val entities: List<Entity>? = null,
    val enableChatFeature: Boolean = false,
    val highlightEntity: Entity? = null,
    val pinnedMessage: String? = null,
    val insights: Insights? = null,
)
