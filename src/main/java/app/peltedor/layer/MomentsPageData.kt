package app.peltedor.layer

import kotlinx.serialization.Serializable

/** A page of moments items; later pages are appended to the loaded one. */
@Serializable
class MomentsPageData(@JvmField var items: List<LayerItem>) {
    fun setItems(items: List<LayerItem>) {
        this.items = items
    }

    companion object {
        @JvmField
        val SERIALIZER = serializer()
    }
}
