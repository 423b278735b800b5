package com.velsalin.fireworklibrary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OnAppForegroundedRefresh {

    suspend fun execute() {
        withContext(Dispatchers.IO) {
            FwSDK.getRefreshToken()?.let { refreshToken ->
                val expiresInSeconds = FwSDK.getExpiresIn().let { if(it < 0) 0 else it }

                FwSDK.refreshAccessTokenOf(refreshToken, expiresInSeconds)
            }
            FwSDK.checkSessionOnForegroundOf()
        }
    }
}
