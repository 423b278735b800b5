/*
 * Gson target for a live stream response, which is afterwards mapped into the Livestream model.
 * Every parameter has a default, so Kotlin gives the class a no-argument constructor and a key
 * missing from the JSON keeps its default.
 */
package com.velsalin.fireworklibrary.livestream.api.model

import com.google.gson.annotations.SerializedName

/** GET <api>/live_streams/<id>: a live stream with its products, host state and replay (Gson). */
data class LivestreamDto(
    val id: String = "",
    @SerializedName("playback_url") val playbackUrl: String = "",
    val status: String = "",
    @SerializedName("action_url") val actionUrl: String = "",
    val replay: ReplayDto? = null,
    val products: List<ProductDto> = emptyList(),
    @SerializedName("disabled_entities") val entities: List<EntityDto> = emptyList(),
    @SerializedName("enable_chat_feature") val enableChatFeature: Boolean = false,
    @SerializedName("highlight_entity") val highlightEntity: EntityDto? = null,
    @SerializedName("pinned_message") val pinnedMessage: String? = null,
    val insights: InsightsDto? = null,
)

/**
 * An entity's type is "product" unless the server sends another.
 */
data class EntityDto(
    @SerializedName("entity_id") val entityId: String = "",
    @SerializedName("entity_type") val entityType: String = "product",
)

/**
 * The viewer count stays null when the server omits it.
 */
data class InsightsDto(@SerializedName("viewers_count") val viewerCount: Int? = null)

/**
 * The JSON keys id and url land in the renamed replayId and videoUrl.
 */
data class ReplayDto(
    @SerializedName("id") val replayId: String = "",
    @SerializedName("url") val videoUrl: String = "",
    val title: String? = null,
)
