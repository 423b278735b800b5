/*
 * Routes one network reply to overridable hooks and manages the blocking progress sheet around it.
 * onChanged is the entry point: a LOADING reply shows the sheet, and every other path ends in a
 * hook whose base version hides it. On a 401, the token refresh reply comes back through
 * submitResponseOfTokenRefreshWebCall, which saves the tokens and restarts the handler with retry
 * set. A second 401 therefore leads to logout rather than another refresh. Subclasses override the
 * hooks and call super to keep the sheet hidden.
 */
package com.app.sugarcosmetics.sugar_customs

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.base.FeatureFlags
import app.refreshtoken.TokenRefresher
import app.session.SugarPreferences
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.LogoutController
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SecurityToken
import toast.ToastHelper

private const val TAG = "SugarBlockingUi"

/**
 * Observer that blocks the screen with the progress sheet while a call runs and routes the reply
 * by HTTP code and statusId: SUCCESS, FAILED (its message is shown), OUT_OF_RANGE, null. A first
 * 401 refreshes the token and restarts the handler; a 401 after that logs the user out.
 * requestName names the call in the log when it fails.
 */
abstract class SugarBlockingUiNetworkObserver<Response : SugarResponse?, RefreshTokenResponse : SugarResponse?>(
    @JvmField protected val appCompatActivity: AppCompatActivity,
    private val sugarHttpHandler: SugarHttpHandler?,
    private val requestName: String? = null
) : Observer<Response> {

    /**
     * Starts from the handler's own retry value, so a handler already started as a retry logs out
     * on its first 401.
     */
    private var retry: Boolean? = sugarHttpHandler?.getRetryVal()

    fun getAppCompatActivity(): AppCompatActivity = appCompatActivity

    open fun loadingBeforeResponse() {
        SugarProgressBarBottomSheetDialogFragment.show(appCompatActivity)
    }

    private fun hideProgress() {
        SugarProgressBarBottomSheetDialogFragment.dismiss()
    }

    private fun showMessage(message: String?) {
        // The toast appears only when FeatureFlags.canShow() allows it, and each shown toast is
        // recorded through markShown.
        if (FeatureFlags.canShow()) {
            FeatureFlags.markShown(true)
            ToastHelper(appCompatActivity).showToast(message)
        }
    }

    /**
     * The hook that takes the reply delegates to the no-argument one, so overriding either keeps
     * the sheet hiding through super.
     */
    open fun responseIsOkWithSuccessFromSugarServer(t: Response?) {
        responseIsOkWithSuccessFromSugarServer()
    }

    open fun responseIsOkWithSuccessFromSugarServer() {
        hideProgress()
    }

    open fun responseIsOkWithSuccessFromSugarServerWithToastMessage(t: Response?) {
        hideProgress()
        showMessage(t?.message)
    }

    /**
     * Hides the sheet and logs the failure, then shows the server's message, or the generic one
     * when that message is null.
     */
    open fun responseIsOkWithFailFromSugarServer(t: Response?) {
        responseIsOkWithFailFromSugarServer()
        Log.w(TAG, "$requestName failed: ${t?.message}")
        showMessage(t?.message ?: appCompatActivity.getString(R.string.title_something_went_wrong))
    }

    open fun responseIsOkWithFailFromSugarServer() {
        hideProgress()
    }

    /** A FAILED reply whose message the screen shows itself. */
    open fun responseIsOkWithFailFromSugarServer_V1(t: Response?) {
        hideProgress()
    }

    open fun responseIsOkWithCartQuantityIsOutOfRange(t: Response?) {
        hideProgress()
    }

    open fun responseIsUnAuthorized() {
        // The refresh reply is cast to this observer's token type and fed back into
        // submitResponseOfTokenRefreshWebCall.
        TokenRefresher(appCompatActivity).refreshToken(object : TokenRefresher.OnRefreshCompleteListener() {
            override fun onComplete(respone: RefreshTokenMainRespone?) {
                @Suppress("UNCHECKED_CAST")
                submitResponseOfTokenRefreshWebCall(respone as RefreshTokenResponse?)
            }
        })
    }

    open fun responseIsUnAuthorizedAgain() {
        hideProgress()
        LogoutController(appCompatActivity).logoutCurrentUser()
    }

    fun submitResponseOfTokenRefreshWebCall(t: RefreshTokenResponse?) {
        if (t == null) {
            responseIsNull()
            return
        }
        when (t.statusId) {
            Constants.ResponseStatus.SUCCESS -> {
                // retry becomes true before the handler restarts, so onChanged treats the next 401
                // as a repeat.
                retry = responseIsOkForTokenWithRetryReq(t)
                if (retry == true) sugarHttpHandler?.start(retry)
            }
            Constants.ResponseStatus.FAILED -> responseIsFailForToken()
        }
    }

    /** Stores the new token pair (when both are present) and asks for the call to be retried. */
    open fun responseIsOkForTokenWithRetryReq(t: RefreshTokenResponse?): Boolean {
        val resbody = (t as? RefreshTokenMainRespone)?.resbody
        val token = resbody?.token
        val refreshToken = resbody?.refresh_token
        // Tokens are saved only as a pair. If either is missing the old ones stay, yet the call is
        // still retried.
        if (token != null && refreshToken != null) {
            SugarPreferences.saveSecurityToken(appCompatActivity, SecurityToken(token, refreshToken))
        }
        return true
    }

    open fun responseIsFailForToken() {
        hideProgress()
    }

    open fun responseIsNull() {
        hideProgress()
        Log.w(TAG, "$requestName: no reply")
        // The try keeps a failing string lookup or toast from throwing out of the observer.
        try {
            showMessage(appCompatActivity.getString(R.string.title_something_went_wrong))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun responseIsNullWithoutMessage() {
        hideProgress()
    }

    override fun onChanged(t: Response) {
        // For example, RESULT_OK with statusId FAILED reaches responseIsOkWithFailFromSugarServer,
        // and a 400 takes the same hook. Any code other than RESULT_OK, RESULT_UNAUTHORIZED and
        // 400 is handled as no reply.
        if (t == null) {
            responseIsNull()
            return
        }
        if (t.statusId == Constants.ResponseStatus.LOADING) {
            loadingBeforeResponse()
            return
        }
        when (t.responseCode) {
            Constants.HTTP_STATUS.RESULT_OK -> when (t.statusId) {
                Constants.ResponseStatus.SUCCESS -> responseIsOkWithSuccessFromSugarServer(t)
                Constants.ResponseStatus.FAILED -> responseIsOkWithFailFromSugarServer(t)
                Constants.ResponseStatus.OUT_OF_RANGE -> responseIsOkWithCartQuantityIsOutOfRange(t)
                else -> hideProgress()
            }
            Constants.HTTP_STATUS.RESULT_UNAUTHORIZED -> {
                if (retry == true) responseIsUnAuthorizedAgain() else responseIsUnAuthorized()
            }
            400 -> responseIsOkWithFailFromSugarServer(t)
            else -> responseIsNull()
        }
    }
}
