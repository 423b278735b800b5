/*
 * Counts a loot banner down one second per tick, decrementing the shared remaining time and
 * refreshing the fragment's timer view.
 */
package com.app.sugarcosmetics.new_offers

import android.os.CountDownTimer
import android.view.View

import com.app.sugarcosmetics.entity.homeV2.LootBanner

import kotlin.jvm.internal.Ref

class LootCountdownTimer(
    private val remaining: Ref.ObjectRef<Long>,
    private val offersFragment: OffersFragment,
    private val view: View,
    private val banner: LootBanner
) : CountDownTimer(3_600_000L, 1000) {
    /**
     * After the 3,600,000 ms run ends, it subtracts once more and asks the fragment to restart the
     * countdown from that value.
     */
    override fun onFinish() {
        remaining.element = remaining.element!! - 1000
        offersFragment.updateLootTimer(view, remaining.element!!, banner)
        offersFragment.startLootCountdown(view, remaining.element, banner)
    }

    override fun onTick(millisUntilFinished: Long) {
        remaining.element = remaining.element!! - 1000
        offersFragment.updateLootTimer(view, remaining.element!!, banner)
    }

}
