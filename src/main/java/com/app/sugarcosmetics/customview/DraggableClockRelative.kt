/*
 * Lets the user drag this layout and saves each new offset through FeatureFlags. A press and
 * release that stay within a small distance count as a click instead.
 */
package com.app.sugarcosmetics.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import app.base.FeatureFlags

class DraggableClockRelative(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    val density = resources.displayMetrics.density
    /**
     * Eight dp in pixels. For example, at density 2.0 this is 16, so a release less than 16px from
     * the press on both axes clicks.
     */
    val CLICK_THRESHOLD = (8 * density).toInt()


    //Variables to store the X and Y axis where user touched.
    private var touchDownX: Float = 0.toFloat()
    private var touchDownY: Float = 0.toFloat()

    init {
        setOnTouchListener { _, event ->
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchDownX = event.getX()
                touchDownY = event.getY()
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (Math.abs(event.getX() - touchDownX) < CLICK_THRESHOLD && Math.abs(event.getY() - touchDownY) < CLICK_THRESHOLD) {
                    performClick()
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Event coordinates are local to the view, which moves with its translation, so
                // the down point stays fixed and each move adds the finger's offset from it.
                val dx = event.getX() - touchDownX
                val dy = event.getY() - touchDownY
                val x = getTranslationX() + dx
                val y = getTranslationY() + dy
                setTranslationX(x)
                setTranslationY(y)
                // Store the new position
                FeatureFlags.saveClockPositionX(x)
                FeatureFlags.saveClockPositionY(y)
            }
            // Returning true consumes every event, so move and up events keep reaching this
            // listener.
            true
        }
    }
}
