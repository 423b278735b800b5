/*
 * Handles a successful member rewards response by switching the screen to its member layout and
 * filling it. It hides the guest prompt, shows the spend and body sections, and writes the total
 * and the status message. It then passes the response parts to the fragment's companion functions
 * in this order: progress, current rewards, upcoming rewards, terms. Finally it stores the level,
 * the amount left to the next level and the next reward title on the fragment, and sends them to
 * two analytics calls.
 */
package com.app.sugarcosmetics.loyalty.view

import analytics.AnalyticsTracker
import analytics.EventLogger
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.loyality.RewardResponseBody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

/**
 * The constructor casts progressBar to ProgressBar? and requires activity to be a non-null
 * AppCompatActivity.
 */
class LoginRewardsObserver(
    val fragment: FamRewardsFragment,
    progressBar: View?,
    activity: FragmentActivity?,
    handler: LoginRewardsHandler
) : SugarNonBlockingUiNetworkObserver<RewardResponseBody, RefreshTokenMainRespone>(
    progressBar as ProgressBar?,
    activity as AppCompatActivity,
    handler
) {
    override fun responseIsOkWithSuccessFromSugarServer(body: RewardResponseBody?) {
        super.responseIsOkWithSuccessFromSugarServer(body)

        // handle ui as per response

        fragment.requireView()
            .findViewById<LinearLayout>(R.id.layoutNoLoginUser).visibility = View.GONE
        fragment.requireView()
            .findViewById<ConstraintLayout>(R.id.layout_total_spend).visibility = View.VISIBLE

        fragment.requireView()
            .findViewById<ConstraintLayout>(R.id.layout_loyalty_body).visibility = View.VISIBLE

        // A null total_amt is concatenated as the text "null", giving "Rs.null".
        fragment.requireView()
            .findViewById<TextView>(R.id.textViewTotalSpends).text = "Rs." + body?.resbody?.total_amt
        fragment.requireView()
            .findViewById<TextView>(R.id.textViewTotalSpendsMessage).text = body?.resbody?.status?.message

        FamRewardsFragment.showProgress(
            fragment,
            body?.resbody?.total_amt,
            body?.resbody?.status,
            body?.resbody?.current_rewards
        )

        FamRewardsFragment.showCurrentRewards(fragment, body?.resbody?.current_rewards)

        FamRewardsFragment.showUpcomingRewards(
            fragment,
            body?.resbody?.upcoming_rewards
        )

        FamRewardsFragment.showTerms(fragment, body?.resbody?.terms)

        // A null level becomes the string "null".
        fragment.level = body?.resbody?.level.toString()

        // Uses only the first upcoming reward: for a triggerVal of 3000 and a total of 1200.5,
        // amountToNextLevel is 1799.5. An empty list or a null total leaves both fields unchanged,
        // and a null triggerVal throws at the !! operator.
        body?.resbody?.upcoming_rewards?.let { rewards ->
            val totalAmt = body?.resbody?.total_amt
            if (rewards.isNotEmpty() && totalAmt != null) {
                fragment.amountToNextLevel = rewards[0]?.triggerVal!!.toDouble() - totalAmt
                fragment.upcomingTitle = rewards[0].title.toString()
            }
        }

        // Send  tracking event log
        AnalyticsTracker.trackLoyaltyProgress(
            fragment.activity as AppCompatActivity,
            fragment.level,
            fragment.amountToNextLevel,
            fragment.upcomingTitle
        )
        // Receives the same three values as the tracker call above.
        EventLogger.trackLoyaltyLogin(
            fragment.activity as AppCompatActivity,
            fragment.level,
            fragment.amountToNextLevel,
            fragment.upcomingTitle
        )

    }
}
