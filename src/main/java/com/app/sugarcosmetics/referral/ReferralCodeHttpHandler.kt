/*
 * Fetches the logged-in user's referral code through the fragment's referral view model. The
 * result goes to a ReferralCodeObserver bound to the fragment's view lifecycle and its progress
 * bar. R.id.content_referral is passed to SugarHttpHandler along with the activity.
 */
package com.app.sugarcosmetics.referral

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.referral.ReferralCodeRequest
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class ReferralCodeHttpHandler (val semiFragmentReferralCode: ReferralFragment,
                               private val referralCodeRequest:ReferralCodeRequest, activity:FragmentActivity?):
                     SugarHttpHandler(activity, R.id.content_referral) {
    override fun execute(){
       semiFragmentReferralCode.referralViewModel.fetchReferralCode(referralCodeRequest)
            ?.observe(semiFragmentReferralCode.viewLifecycleOwner, ReferralCodeObserver(this,semiFragmentReferralCode,semiFragmentReferralCode.
            requireView().findViewById<View>(R.id.progressBar), semiFragmentReferralCode.activity))
    }
}
