package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * One story of a group as the story API sends it. Its layers stay JSON objects here; each is decoded
 * with PeltedorLayerItem.serializer when the story is shown.
 */
@Serializable
class StorylyItem(
    @JvmField val id: String,
    @JvmField val title: String,
    @JvmField val index: Int = 0,
    @JvmField val media: Media
) {
    @Serializable
    class Media(
        @JvmField val type: String = "image",
        @JvmField val url: String? = null,
        @JvmField @SerialName("action_url") val actionUrl: String? = null,
        @JvmField val layers: List<JsonObject> = emptyList()
    )
}
