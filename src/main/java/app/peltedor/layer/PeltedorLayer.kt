package app.peltedor.layer

import com.fentavio.peltedor.StoryComponent

/**
 * Base of every decoded story layer. The serializer constructors pass their presence mask here; a layer
 * that the app reports as a component overrides toStoryComponent, one with a fixed place overrides the
 * position getters.
 */
abstract class PeltedorLayer() {
    @Suppress("UNUSED_PARAMETER")
    constructor(seen: Int) : this()

    open fun toStoryComponent(peltedorLayerItem: PeltedorLayerItem): StoryComponent? = null

    open fun getPositionX(): Float? = null

    open fun getPositionY(): Float? = null
}

/** Bit [bit] of a copy mask set: keep the layer's own value, else take the given one. */
internal fun <T> Int.pick(bit: Int, own: T, given: T): T = if (this and (1 shl bit) != 0) own else given
