/*
 * Handles the logout response as a blocking-UI network observer tied to the referral fragment's
 * activity. When the server reports success, it wipes the stored user data and then opens the home
 * screen, passing the referral activity as the source. A failure reply is handed on to the base
 * class only.
 */
package com.app.sugarcosmetics.referral

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.logout.LogOutResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

import session.UserSession
import app.navigation.Navigator

class LogOutObserver(o: LogOutHttpHandler,val semiFragmentLogout: ReferralFragment,activity: FragmentActivity?) : SugarBlockingUiNetworkObserver<LogOutResponse,RefreshTokenMainRespone>(activity as AppCompatActivity,o) {

    override fun responseIsOkWithSuccessFromSugarServer(response: LogOutResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // Session data is wiped before navigation. Both calls cast the fragment's activity, so the
        // fragment must still be attached when the response arrives.
        UserSession.clearUserData(semiFragmentLogout.activity as AppCompatActivity)
        Navigator.openHomeScreenWithActivityName(semiFragmentLogout.activity as AppCompatActivity, Constants.Activity.referralActivity)
    }

    override fun responseIsOkWithFailFromSugarServer(response: LogOutResponse?) {
        super.responseIsOkWithFailFromSugarServer()
    }
}
