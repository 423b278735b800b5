/*
 * Sends the logout request through the referral fragment's session view model. It then observes
 * the result with a LogOutObserver that is bound to the fragment as lifecycle owner.
 */
package com.app.sugarcosmetics.referral

import android.content.Context

import com.app.sugarcosmetics.entity.logout.LogOutRequest
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class LogOutHttpHandler (val semiFragmentLogout: ReferralFragment,
                         private val logOutRequest: LogOutRequest, context: Context?
):
    SugarHttpHandler(context) {
    override fun execute() {
        val liveData = semiFragmentLogout.sessionViewModel.logOut(logOutRequest)
        liveData?.observe(semiFragmentLogout, LogOutObserver(this,semiFragmentLogout,semiFragmentLogout.activity))
    }
}
