/*
 * Counts down a remaining-time value shared through a Ref and refreshes the activity's timer views
 * after each step.
 */
package com.app.sugarcosmetics.wishlist

import android.os.CountDownTimer
import android.view.View
import kotlin.jvm.internal.Ref

// Runs for one hour, ticking every second.
class WishListCountdownTimer(
    val remainingMillis: Ref.ObjectRef<Long?>,
    val activity: WishListActivity,
    val view: View
) : CountDownTimer(3600000L, 1000L) {

    /**
     * Takes one more second off, then passes the value to startLootCountdown.
     */
    override fun onFinish() {
        remainingMillis.element = remainingMillis.element!! - 1000
        activity.updateTimerViews(view, remainingMillis.element!!)
        activity.startLootCountdown(view, remainingMillis.element)
    }

    /**
     * Takes 1000 ms off per tick and ignores millisUntilFinished, so 5000 becomes 4000. The Ref
     * must not be null, or !! throws.
     */
    override fun onTick(millisUntilFinished: Long) {
        remainingMillis.element = remainingMillis.element!! - 1000
        activity.updateTimerViews(view, remainingMillis.element!!)
    }
}
