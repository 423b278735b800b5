/*
 * Fills the guest view after a successful guest rewards response. It shows the login prompt, lists
 * the upcoming rewards and hides the terms title and WebView. It leaves the level, offer, spend
 * and progress views alone, so it relies on onDenied having already set their defaults.
 */
package com.app.sugarcosmetics.loyalty.view

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.loyality.RewardResponseBody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

/**
 * Like the member observer, this requires a non-null AppCompatActivity and casts progressBar to
 * ProgressBar?.
 */
class NotLoginRewardsObserver(
    val fragment: FamRewardsFragment, progressBar: View?,
    activity: FragmentActivity?,
    handler: NotLoginRewardsHandler
) : SugarNonBlockingUiNetworkObserver<RewardResponseBody, RefreshTokenMainRespone>(
    progressBar as ProgressBar?,
    activity as AppCompatActivity,
    handler
) {
    override fun responseIsOkWithSuccessFromSugarServer(body: RewardResponseBody?) {
        super.responseIsOkWithSuccessFromSugarServer(body)

        // handle ui as per response
        fragment.requireView()
            .findViewById<LinearLayout>(R.id.layoutNoLoginUser).visibility = View.VISIBLE

        FamRewardsFragment.showUpcomingRewards(
            fragment,
            body?.resbody?.upcoming_rewards
        )


        // Terms are hidden here even if an earlier member response showed them through
        // loadTermsHtml.
        fragment.requireView()
            .findViewById<TextView>(R.id.text_view_title_terms_and_conditions).visibility =
            View.GONE
        fragment.requireView()
            .findViewById<WebView>(R.id.textview_terms_and_conditions).visibility =
            View.GONE
    }

}
