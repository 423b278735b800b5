package app.peltedor.group

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** The story API's reply: the story groups of the instance. */
@Serializable
class StoryGroupResponse(@JvmField val groups: List<StoryGroup>? = null) {
    object Serializer : KSerializer<StoryGroupResponse> by serializer()
}
