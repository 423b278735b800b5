package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.api.FireworkRepository
import com.velsalin.fireworklibrary.utils.UserLoginStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun userLoginAuthorization(authCode: String) {
    try {
        // If this check throws, nothing is requested and the listener gets LoginFailed.
        FwSDK.requireApplicationContext()//check and get context
        withContext(Dispatchers.IO) {
            val response = FireworkRepository.requestLoginToken(authCode, FwSDK.getRedirectUri(),
                    FwSDK.getCodeVerifier())
            val tokens = FwSDK.handleTokenResponseOf(response)
            // Tokens are stored only when an access token came back.
            tokens.first?.let { accessToken -> FwSDK.refreshAccessTokenOf(accessToken, tokens.second) }
            FwSDK.fillCommonFields(VisitorEvents.genesisEvent)
            FwSDK.trackEventWithDefaults("session:login", null, null)
        }
        // Reached only if every step above completed without throwing; the listener runs on Main.
        withContext(Dispatchers.Main) {
            FwSDK.getUserLoginListener()?.onUserLoginStatus(UserLoginStatus.LoginSuccessfully, "")
        }

    } catch (exception: Exception) {
        withContext(Dispatchers.Main) {
            FwSDK.getUserLoginListener()?.onUserLoginStatus(UserLoginStatus.LoginFailed, "")
        }
    }
}
