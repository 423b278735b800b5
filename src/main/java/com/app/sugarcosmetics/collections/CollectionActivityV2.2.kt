package com.app.sugarcosmetics.collections

import android.os.CountDownTimer
import android.view.View
import com.app.sugarcosmetics.entity.homeV2.LootBanner
import kotlin.jvm.internal.Ref

class CollectionActivityV2 {

    // Counts the loot banner time down by one second per tick and restarts itself when it finishes
    class LootCountdownTimer(
        private val millisUntilFinished: Ref.ObjectRef<Long?>,
        private val activity: CollectionActivityV2,
        private val view: View,
        private val banner: LootBanner
    ) : CountDownTimer(3600000, 1000) {
            override fun onFinish() {
                millisUntilFinished.element =
                    millisUntilFinished.element!! - 1000
                activity.updateLootTimerViews(view, millisUntilFinished.element!!, banner)
                // The already reduced remainder is passed on, so the next countdown continues from
                // it.
                activity.startLootCountdown(view,millisUntilFinished.element,banner)
            }

            override fun onTick(millisUntilFinished: Long) {
                // The shared holder loses a fixed 1000 ms per tick, ignoring the platform's own
                // remaining time; 5000 becomes 4000. A null holder throws here.
                this.millisUntilFinished.element =
                    this.millisUntilFinished.element!! - 1000
                activity.updateLootTimerViews(
                    view, this.millisUntilFinished.element!!, banner
                )
            }

        }

}
