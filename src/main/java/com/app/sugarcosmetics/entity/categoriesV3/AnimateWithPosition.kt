/*
 * Holds a flag saying whether to animate, together with a position.
 */
package com.app.sugarcosmetics.entity.categoriesV3

data class AnimateWithPosition(
    var shouldAnimate: Boolean,
    var position: Int
)
