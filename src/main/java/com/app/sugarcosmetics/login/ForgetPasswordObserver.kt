/*
 * Handles the result of the reset request for ForgetPasswordActivity. It first runs the base
 * blocking-UI observer's handling, then shows the server's message in a long Snackbar anchored to
 * the activity's app bar. It does this both when the server reports success and when it reports
 * failure.
 */
package com.app.sugarcosmetics.login

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar

class ForgetPasswordObserver(private val activity: ForgetPasswordActivity, nextHandler:SugarHttpHandler):SugarBlockingUiNetworkObserver<ForgetPasswordResponse, RefreshTokenMainRespone>(activity,nextHandler) {

    override fun responseIsOkWithSuccessFromSugarServer(response: ForgetPasswordResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // toString on a null message, or on a null response, shows the text "null".
        Snackbar.make(activity.findViewById<AppBarLayout>(R.id.app_bar), response?.message.toString(), Snackbar.LENGTH_LONG).apply { show() }
    }


    override fun responseIsOkWithFailFromSugarServer(response: ForgetPasswordResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        Snackbar.make(activity.findViewById<AppBarLayout>(R.id.app_bar), response?.message.toString(), Snackbar.LENGTH_LONG).apply { show() }

    }
}
