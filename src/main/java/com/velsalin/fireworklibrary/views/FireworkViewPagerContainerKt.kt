@file:JvmName("FireworkViewPagerContainerKt")

package com.velsalin.fireworklibrary.views

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

// Maps the event's x/y onto the other axis, scaled to the container's size
fun MotionEvent.toVerticalMotionEvent(container: FireworkViewPagerContainer): MotionEvent {
    fun swapMotionEventAxes(container: ViewGroup, event: MotionEvent): MotionEvent {
        // Example with a 1080x1920 container and a touch at (540, 480): x becomes 1080*480/1920 =
        // 270 and y becomes 1920*540/1080 = 960. A zero width or height gives non-finite
        // coordinates.
        val swappedX = container.width * (event.y / container.height)
        val swappedY = container.height * (event.x / container.width)

        // setLocation mutates the event passed in. No copy is made.
        event.setLocation(swappedX, swappedY)
        return event
    }

    return swapMotionEventAxes(container, this)
}

// Hides pages outside [-1, 1] and turns the horizontal slide into a vertical one
fun applyPageTransform(view: View, position: Float) {
    fun transformPageView(view: View, position: Float) {
        when {
            position < -1 -> {
                view.alpha = 0f
            }
            position <= 1 -> {
                view.alpha = 1f
                // Cancels the pager's horizontal offset and shifts by the same fraction of height
                // instead. At position -0.5 the page sits half a page up.
                view.translationX = view.width * -position
                val yPosition = position * view.height
                view.translationY = yPosition
            }
            else -> {
                view.alpha = 0f
            }
        }
    }

    transformPageView(view, position)
}
