/*
 * Ends the current user's session according to how they logged in. Google and Facebook logouts
 * first sign out through the provider SDK and then, once that is confirmed, run the same server
 * logout that a normal login uses. The server logout reads the stored token pair, clears the local
 * session and posts the tokens through a SessionViewModel observed on the activity. Only a success
 * reply clears login data and opens the home screen. The activity passed in is used as the
 * context, the LiveData lifecycle owner and the auto-manage host for the Google client.
 */
package com.app.sugarcosmetics.controller

import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.logout.LogOutRequest
import com.app.sugarcosmetics.entity.logout.LogOutResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.facebook.AccessToken
import com.facebook.AccessTokenTracker
import com.facebook.login.LoginManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Status
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.common.api.ResultCallback
import app.navigation.Navigator
import app.session.SugarPreferences
import session.UserSession
import app.auth.SessionViewModel

class LogoutController(val activity: AppCompatActivity) : GoogleApiClient.OnConnectionFailedListener {
    /**
     * Created with the controller and shared by every server logout it runs.
     */
    private var logoutRepository: SessionViewModel? = SessionViewModel()
    fun logoutByLoginType(user: UserObject) {
        // A login type that matches none of the three branches does nothing, so neither a local
        // nor a server logout happens.
        if (user.loginType == Constants.LoginType.NORMAL) {
            logoutFromServer()
        } else if (user.loginType == Constants.LoginType.GOOGLE) {
            logoutGoogle()
        } else if (user.loginType == Constants.LoginType.FACEBOOK) {
            logoutFacebook()
        }
    }

    fun logoutCurrentUser() {
        // Requires a stored UserObject: the unchecked cast throws if the stored value is null or
        // of another type.
        val user = SugarPreferences.getUserObject(activity) as UserObject
        logoutByLoginType(user)
    }


    private fun logoutFromServer() {
        // The token is read before clearSession runs, so the request is built from the values
        // stored when logout began.
        val securityToken = SugarPreferences.getSecurityToken(activity)

        UserSession.clearSession(activity)

        // On a null token, toString on the safe-call result yields the text "null", so a request
        // is still built rather than an exception thrown.
        val logoutRequest = LogOutRequest(securityToken?.token.toString(),securityToken?.refresh_token.toString())

        // start() leads to execute(). Observing with the activity as owner means replies are
        // delivered only while it is at least started, and the observer is removed when it is
        // destroyed.
        object : SugarHttpHandler(activity) {
            override fun execute() {
                //handle logout on server
                val liveData = logoutRepository?.logOut(logoutRequest)
                liveData?.observe(activity,
                    object : SugarBlockingUiNetworkObserver<LogOutResponse, RefreshTokenMainRespone>(activity, this) {

                        override fun responseIsOkWithSuccessFromSugarServer(t: LogOutResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(t)
                            // Login data is cleared only on a success reply. A fail reply is
                            // handled by the base observer alone and leaves the data in place.
                            UserSession.clearLoginData(activity)
                            Navigator.openHomeScreenWithTransition(activity)
                        }

                        override fun responseIsOkWithFailFromSugarServer(t: LogOutResponse?) {
                            super.responseIsOkWithFailFromSugarServer(t)
                        }
                    })
            }
        }.start()
    }

    //-------------------------------------------------------------------------------------------------------------
    // Facebook and Google logouts
    //-------------------------------------------------------------------------------------------------------------
    fun logoutFacebook() {
        // The tracker waits for the SDK's current token to become null, which the logOut call
        // below causes. It then stops itself so that it fires once, and runs the server logout.
        val accessTracker = object : AccessTokenTracker() {
            override fun onCurrentAccessTokenChanged(oldAccessToken: AccessToken?, currentAccessToken: AccessToken?) {
                //  can pass null
                if (currentAccessToken == null) {
                    stopTracking()
                    logoutFromServer()
                }
            }
        }
        // Tracking has to begin before logOut, or the token change it waits for could be missed.
        accessTracker.startTracking()

        LoginManager.getInstance().logOut()
    }

    /**
     * A new client is built on each call; enableAutoManage ties its connection to the activity's
     * lifecycle and reports failures to onConnectionFailed. The activity manages one such client,
     * so it is let go once sign-out answers, and a later logout can build its own.
     */
    fun logoutGoogle(){
        val googleApiClient = GoogleApiClient.Builder(activity)
            .enableAutoManage(activity, this)
            .addApi(Auth.GOOGLE_SIGN_IN_API)
            .build()
        Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(object : ResultCallback<Status> {
            override fun onResult(status: Status) {
                googleApiClient.stopAutoManage(activity)
                // Server logout runs only when the status code is RESULT_SUCCESS's; any other
                // result skips it.
                if (status.statusCode == Status.RESULT_SUCCESS.statusCode) {
                    logoutFromServer()
                }
            }
        })
    }

    //-------------------------------------------------------------------------------------------------------------
    // Google implements
    //-------------------------------------------------------------------------------------------------------------
    override fun onConnectionFailed(p0: ConnectionResult) {
    }
}
