/*
 * Starts the guest rewards request from guestRewards() and observes it through
 * NotLoginRewardsObserver, which is tied to the fragment view's lifecycle and uses
 * progressBarRewards as its progress view.
 */
package com.app.sugarcosmetics.loyalty.view

import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import android.widget.ProgressBar

class NotLoginRewardsHandler(
    val fragment: FamRewardsFragment,
    cx: FragmentActivity?
) : SugarHttpHandler(cx, R.id.netopsTagLoginRewards) {
    override fun execute() {
        // When guestRewards() returns null, no observer is attached and the screen gets no guest
        // update.
        fragment.viewModel.guestRewards()?.observe(
            fragment.viewLifecycleOwner,
            NotLoginRewardsObserver(
                fragment,
                fragment.requireView().findViewById<ProgressBar>(R.id.progressBarRewards),
                fragment.activity,
                this
            )
        )
    }
}
