/*
 * Requests the guest referral content for a signed-out user through the fragment's referral view
 * model. The result goes to a NotLoginObserver that drives the fragment's progress bar.
 */
package com.app.sugarcosmetics.referral

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.referral.ReferralRequest
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class NotLoginHttpHandler (val semiFragmentNotLogin: ReferralFragment,
                              private val notLoginRequest: ReferralRequest, activity:FragmentActivity?):
    SugarHttpHandler(activity) {
    override fun execute(){
        // Observed on viewLifecycleOwner, so updates stop once the fragment's view is destroyed.
        // requireView needs the view to exist when execute runs.
        semiFragmentNotLogin.referralViewModel.fetchReferralCodeNonLogin(notLoginRequest)
            ?.observe(semiFragmentNotLogin.viewLifecycleOwner, NotLoginObserver(this,semiFragmentNotLogin,semiFragmentNotLogin.
            requireView().findViewById<View>(R.id.progressBar), semiFragmentNotLogin.activity))
    }
}
