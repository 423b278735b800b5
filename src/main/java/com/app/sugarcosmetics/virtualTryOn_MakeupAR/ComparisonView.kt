package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.renvivel.perfectlib.MakeupCam

/**
 * Before/after view laid over the camera: while a finger is down the camera shows the picture
 * without makeup left of the finger and with makeup right of it.
 */
class ComparisonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var makeupCam: MakeupCam? = null

    fun setMakeupCam(makeupCam: MakeupCam) {
        this.makeupCam = makeupCam
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val cam = makeupCam ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                cam.enableComparison(true)
                cam.setComparisonPosition(event.x / width)
            }
            MotionEvent.ACTION_MOVE -> cam.setComparisonPosition(event.x / width)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> cam.enableComparison(false)
        }
        return true
    }
}
