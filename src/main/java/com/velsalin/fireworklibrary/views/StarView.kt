/*
 * Each launched star is a float array of x, y, alpha and drawable index, held in one shared list.
 * A ValueAnimator per star rewrites its array and invalidates the view, and onDraw paints every
 * array still in the list. Animation and drawing meet only through that list, and a star leaves it
 * when its animator ends.
 */
package com.velsalin.fireworklibrary.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

/**
 * Floats drawables (hearts) up over a live video: [launchStars] sends [count] of them from the
 * bottom centre, drifting sideways by up to dx while they rise through the height and fade.
 */
class StarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var drawables: List<Drawable> = emptyList()
    private val stars = mutableListOf<FloatArray>()

    fun setDrawables(drawables: List<Drawable>) {
        this.drawables = drawables
    }

    fun launchStars(dx: Int, height: Int, count: Int) {
        // Returning here also keeps i % drawables.size from dividing by zero.
        if (drawables.isEmpty()) return
        repeat(count) { i ->
            val star = floatArrayOf(width / 2f, height.toFloat(), 1f, (i % drawables.size).toFloat())
            stars.add(star)
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 1500L
                startDelay = i * 150L
                addUpdateListener {
                    val f = it.animatedValue as Float
                    // The sideways direction cycles with i % 3 through left, centre and right. At
                    // f = 1 with dx = 40, star 0 ends 20 px left of centre, star 1 at centre, and
                    // star 2 20 px right.
                    star[0] = width / 2f + dx * f * ((i % 3) - 1) / 2f
                    star[1] = height * (1 - f)
                    star[2] = 1 - f
                    invalidate()
                }
                doOnEnd { stars.remove(star); invalidate() }
                start()
            }
        }
    }

    private fun ValueAnimator.doOnEnd(action: () -> Unit) = addListener(object : android.animation.AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: android.animation.Animator) = action()
    })

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (star in stars.toList()) {
            val d = drawables[star[3].toInt()]
            // The intrinsic size is -1 for a drawable without one, so it is coerced to 1 to keep
            // the bounds non-empty.
            val w = d.intrinsicWidth.coerceAtLeast(1)
            val h = d.intrinsicHeight.coerceAtLeast(1)
            // The star's point is the drawable's bottom centre.
            d.setBounds((star[0] - w / 2).toInt(), (star[1] - h).toInt(), (star[0] + w / 2).toInt(), star[1].toInt())
            d.alpha = (star[2] * 255).toInt()
            d.draw(canvas)
        }
    }
}
