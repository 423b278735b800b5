/*
 * Ticks once a second for up to an hour, lowering a shared remaining time by 1000 ms and redrawing
 * the view on each tick.
 */
package com.app.sugarcosmetics.productscreen.activity

import android.os.CountDownTimer
import android.view.View
import kotlin.jvm.internal.Ref

class SlotCountdownTimer(
    private val remaining: Ref.ObjectRef<Long?>,
    private val activity: SwatchesShadeActivity,
    private val view: View
) : CountDownTimer(3600000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // The shared value must be non-null, and millisUntilFinished is not used.
        remaining.element = remaining.element!! - 1000
        activity.updateTimer(view, remaining.element!!)
    }

    override fun onFinish() {
        remaining.element = remaining.element!! - 1000
        activity.updateTimer(view, remaining.element!!)
        activity.startLootTimer(view, remaining.element)
    }
}
