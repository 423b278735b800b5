package app.peltedor.group

import com.fentavio.peltedor.StoryGroupType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import model.StorylyItem

/** A story group as the story API sends it. */
@Serializable
class StoryGroup(
    @JvmField val id: String,
    @JvmField val title: String,
    @JvmField @SerialName("icon_url") val iconUrl: String? = null,
    @JvmField val type: StoryGroupType = StoryGroupType.Default,
    @JvmField val active: Boolean = true,
    @JvmField val disabled: Boolean = false,
    @JvmField val pinned: Boolean = false,
    @JvmField val seen: Boolean = false,
    @JvmField val stories: List<StorylyItem> = emptyList()
)
