package com.app.sugarcosmetics.loyalty.view

import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * Starts the member rewards request. The observer is tied to the fragment view's lifecycle and is given
 * progressBarRewards as its progress view.
 */
class LoginRewardsHandler(
    val fragment: FamRewardsFragment,
    cx: FragmentActivity?
) : SugarHttpHandler(cx, R.id.netopsTagLoginRewards) {
    /**
     * Nothing is observed when loginRewards() returns null.
     */
    override fun execute() {
        fragment.viewModel.loginRewards()?.observe(
            fragment.viewLifecycleOwner,
            LoginRewardsObserver(
                fragment,
                fragment.requireView().findViewById<ProgressBar>(R.id.progressBarRewards),
                fragment.activity,
                this
            )
        )
    }
}
