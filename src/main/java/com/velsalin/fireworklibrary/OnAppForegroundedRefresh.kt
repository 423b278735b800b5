/*
 * Refreshes the access token off the main thread when a refresh token exists, clamping a negative
 * expiry to zero, then always reports the app foregrounded.
 */
package com.velsalin.fireworklibrary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OnAppForegroundedRefresh {

    suspend fun execute() {
        withContext(Dispatchers.IO) {
            FwSDK.refreshToken?.let { refreshToken ->
                val expiresInSeconds = FwSDK.expiresIn.let { if(it < 0) 0 else it }

                FwSDK.refreshAccessToken(refreshToken, expiresInSeconds)
            }
            FwSDK.processAppForegrounded()
        }
    }
}
