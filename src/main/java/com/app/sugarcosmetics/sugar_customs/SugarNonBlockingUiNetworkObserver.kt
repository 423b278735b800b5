/*
 * Observes LiveData of server responses and sends each one to an overridable hook. A LOADING
 * status shows the progress bar. An OK HTTP code is split on statusId into success or failure
 * hooks, and 400 also goes to the failure hook. An unauthorized code starts a token refresh, whose
 * result comes back through submitResponseOfTokenRefreshWebCall. On success that saves the new
 * tokens and restarts the request through sugarHttpHandler. The retry field is shared across these
 * calls: once it is true, a further unauthorized response logs the user out instead of refreshing
 * again.
 */
package com.app.sugarcosmetics.sugar_customs

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.base.FeatureFlags
import app.refreshtoken.TokenRefresher
import app.session.SugarPreferences
import toast.ToastHelper
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.LogoutController
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SecurityToken

abstract class SugarNonBlockingUiNetworkObserver<Response : SugarResponse, RefreshTokenResponse : SugarResponse>(
    val progressBar: View?,
    val appCompatActivity: AppCompatActivity,
    private val sugarHttpHandler: SugarHttpHandler?
) : Observer<Response> {

    /**
     * Starts from the handler's value. With no handler it is null, which counts the same as false:
     * the request has not been retried yet.
     */
    private var retry: Boolean? = sugarHttpHandler?.getRetryVal()

    open fun loadingBeforeResponse() {
        progressBar?.visibility = View.VISIBLE
    }

    open fun responseIsOkWithSuccessFromSugarServer(t: Response?) {
        progressBar?.visibility = View.GONE
    }

    open fun responseIsOkWithFailFromSugarServer(t: Response?) {
        progressBar?.visibility = View.GONE
        val toastHelper = ToastHelper(appCompatActivity)
        // The toast appears only while FeatureFlags.canShow() is true, and markShown(true) is
        // recorded before it is shown. It falls back to the generic message when t or its message
        // is null.
        val errorToast = FeatureFlags
        if (errorToast.canShow()) {
            errorToast.markShown(true)
            toastHelper.showToast(t?.message ?: appCompatActivity.getString(R.string.title_something_went_wrong))
        }
    }

    open fun responseIsUnAuthorized() {
        // The refresh finishes asynchronously. Its result is cast to RefreshTokenResponse and fed
        // into the same status handling as any other refresh result.
        TokenRefresher(appCompatActivity).refreshToken(object : TokenRefresher.OnRefreshCompleteListener() {
            override fun onComplete(respone: RefreshTokenMainRespone?) {
                submitResponseOfTokenRefreshWebCall(respone as RefreshTokenResponse?)
            }
        })
    }

    open fun responseIsUnAuthorizedAgain() {
        //Again UnAuthorized
        progressBar?.visibility = View.GONE
        LogoutController(appCompatActivity).logoutCurrentUser()
    }

    /**
     * A null result goes to responseIsNull. Status ids other than SUCCESS and FAILED call no hook.
     */
    fun submitResponseOfTokenRefreshWebCall(t: RefreshTokenResponse?) {
        if (t == null) {
            responseIsNull()
        } else {
            when (t.statusId) {
                Constants.ResponseStatus.SUCCESS -> {
                    retry = responseIsOkForTokenWithRetryReq(t)
                    // The request is restarted only when the hook returned true, and retry stays
                    // set so that a later unauthorized response is final.
                    if (retry == true) {
                        sugarHttpHandler?.start(retry)
                    }
                }
                Constants.ResponseStatus.FAILED -> {
                    responseIsFailForToken()
                }
            }
        }
    }

    open fun responseIsOkForTokenWithRetryReq(t: RefreshTokenResponse?): Boolean {
        val respone = t as RefreshTokenMainRespone
        val refreshToken = respone.resbody?.refresh_token
        val token = respone.resbody?.token
        // Tokens are saved only if both are present, but true is still returned, so the request is
        // retried even when nothing was stored.
        if (refreshToken != null && token != null) {
            SugarPreferences.saveSecurityToken(appCompatActivity, SecurityToken(token, refreshToken))
        }
        return true
    }

    open fun responseIsFailForToken() {
        progressBar?.visibility = View.GONE
    }

    open fun responseIsNull() {
        try {
            progressBar?.visibility = View.GONE
            val toastHelper = ToastHelper(appCompatActivity)
            val errorToast = FeatureFlags
            if (errorToast.canShow()) {
                errorToast.markShown(true)
                toastHelper.showToast(appCompatActivity.getString(R.string.title_something_went_wrong)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * LOADING returns early, before responseCode is read. Response codes other than OK,
     * unauthorized and 400 reach no hook.
     */
    override fun onChanged(t: Response?) {
        if (t == null) {
            System.out.print(t as Any?)
            responseIsNull()
        } else {
            when (t.statusId) {
                Constants.ResponseStatus.LOADING -> {
                    loadingBeforeResponse()
                    return
                }
                else -> {}
            }

            //        ##################################### TOKEN-STRATEGY #####################################
            when (t.responseCode) {
                Constants.HTTP_STATUS.RESULT_OK -> {
                    // With an OK code, a statusId other than SUCCESS or FAILED calls nothing.
                    when (t.statusId) {
                        Constants.ResponseStatus.SUCCESS -> {
                            responseIsOkWithSuccessFromSugarServer(t)
                        }
                        Constants.ResponseStatus.FAILED -> {
                            responseIsOkWithFailFromSugarServer(t)
                        }
                    }
                }
                Constants.HTTP_STATUS.RESULT_UNAUTHORIZED -> {
                    // An unauthorized response after a retry logs out rather than starting another
                    // refresh loop.
                    if (retry == true) {
                        responseIsUnAuthorizedAgain()
                    } else {
                        responseIsUnAuthorized()
                    }
                }
                400 -> {
                    responseIsOkWithFailFromSugarServer(t)
                }
            }
        }
    }
}
