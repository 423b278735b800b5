/*
 * Exchanges an authorization code for tokens on the IO dispatcher, sending the redirect URI and
 * the verifier stored when login began. Any returned access token is used for a refresh, common
 * fields are filled on the genesis event, and "session:login" is tracked. The login listener then
 * hears LoginSuccessfully on the Main dispatcher, or LoginFailed if any step throws.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.api.FireworkRepository
import com.velsalin.fireworklibrary.utils.UserLoginStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun userLoginAuthorization(authCode: String) {
    try {
        FwSDK.applicationContext//check and get context
        withContext(Dispatchers.IO) {
            // A null redirect URI or verifier is sent as an empty string rather than failing here.
            val response = FireworkRepository.requestLoginToken(authCode, FwSDK.redirectUri.orEmpty(),
                    FwSDK.codeVerifier.orEmpty())
            val tokens = FwSDK.handleTokenResponse(response)
            tokens.first?.let { accessToken -> FwSDK.refreshAccessToken(accessToken, tokens.second) }
            FwSDK.fillCommonFields(VisitorEvents.genesisEvent)
            FwSDK.trackEvent("session:login", null, null)
        }
        withContext(Dispatchers.Main) {
            FwSDK.userLoginListener?.onUserLoginStatus(UserLoginStatus.LoginSuccessfully, "")
        }

    } catch (exception: Exception) {
        withContext(Dispatchers.Main) {
            FwSDK.userLoginListener?.onUserLoginStatus(UserLoginStatus.LoginFailed, "")
        }
    }
}
