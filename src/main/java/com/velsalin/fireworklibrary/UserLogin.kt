/*
 * Starts a browser-based OAuth login with a code challenge, and does nothing when FwSDK has no
 * application context. A fresh random verifier is stored on FwSDK, hashed with Util.sha256Hash,
 * Base64-encoded and placed in the authorize URL. That URL and the redirect URI are handed to
 * FireworkWebClientActivity.
 */
package com.velsalin.fireworklibrary

import android.content.Intent
import android.util.Base64
import com.velsalin.fireworklibrary.utils.Util
import com.velsalin.fireworklibrary.views.FireworkWebClientActivity
import java.util.UUID

private suspend fun userLogin() {
    val context = FwSDK.applicationContext
    context?.let {
        FwSDK.codeVerifier = null
        // A new verifier is made for each login and kept on FwSDK, because the later token
        // exchange must send this same value.
        FwSDK.codeVerifier = UUID.randomUUID().toString()
        FwSDK.codeVerifier?.let {
            val base64encoded = Base64.encodeToString(Util.sha256Hash(it).toByteArray(), Base64.DEFAULT)
            val url = "${Util.getBaseUrl()}/oauth/authorize?response_type=code&redirect_uri=${FwSDK.redirectUri}&code_challenge=$base64encoded&client_id=${FwSDK.clientId}"
            //Fire the intent to start webview
            val myIntent = Intent(FwSDK.applicationContext, FireworkWebClientActivity::class.java)
            // Starting an activity from the application context rather than from an Activity
            // requires this flag.
            myIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            myIntent.putExtra("action_url", url)
            myIntent.putExtra("redirect_uri", FwSDK.redirectUri)
            context.startActivity(myIntent)
        }
    }
}
