/*
 * Handles a successful referral code response. It converts the status to its string form for
 * analytics and records the code with the referral status helper. It reports the status and the
 * entry source to two analytics trackers. Last, it hands the response body to the fragment, which
 * renders the logged-in referral details.
 */
package com.app.sugarcosmetics.referral

import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponse
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponseBody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3

class ReferralCodeObserver (o: ReferralCodeHttpHandler, val semiFragment: ReferralFragment, progressBar: View, activity: FragmentActivity?) :
    SugarNonBlockingUiNetworkObserver<ReferralCodeResponse, RefreshTokenMainRespone>(progressBar as ProgressBar, activity as AppCompatActivity, o) {
    /**
     * A val initialized to null, so the fallback below always supplies null when the response has
     * no body.
     */
    val referralCodeBody:ReferralCodeResponseBody?=null
    override fun responseIsOkWithSuccessFromSugarServer(response: ReferralCodeResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        val  referralInStringValue= Constants.ReferralStatus.getReferralInStringValue(response?.resbody?.status)
        Constants.ReferralStatus.codeStatus(response?.resbody?.referralCode)
        val banner_Referral_Status=response?.resbody?.config?.banner_Referral_Status
       val sourceScreen=  semiFragment.arguments?.getString(Constants.source_Screen_Name)
        // Only the exact argument "my accounts" keeps that label. Any other value, or a missing
        // argument, is reported as "banner".
        val sourceFrom = if (sourceScreen == "my accounts") "my accounts" else "banner"
        AnalyticsTracker3.trackReferralStatus(appCompatActivity, referralInStringValue,sourceFrom)
        AnalyticsTracker2.trackReferralStatus(appCompatActivity, referralInStringValue, sourceFrom)
        // showReferralDetails accepts null. In that case bindReferralCode takes its empty-code
        // branch and greys out the code field.
        semiFragment.showReferralDetails(response?.resbody?:referralCodeBody)
    }

}
