package app.peltedor.layer

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/** One item of a moments page; StoryGroupSorter orders the items and numbers them through index. */
@Serializable
class LayerItem(
    @JvmField val id: String,
    @JvmField var hidden: Boolean = false,
    @JvmField var pinned: Boolean = false,
    @JvmField var enabled: Boolean = true,
    @JvmField var index: Int = 0
) {
    @Transient
    @JvmField
    var momentsContext: String? = null
}
