package com.velsalin.fireworklibrary

import android.content.Context
import com.velsalin.fireworklibrary.api.FireworkRepository
import com.velsalin.fireworklibrary.utils.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The three blocks run in order: token and tracking on IO, then setup on Main, then ad config on
 * IO. Each block finishes before the next begins.
 */
suspend fun initializeSequence(applicationContext: Context) {
    FwSDK.notifySdkStatus(SdkStatus.Initializing, "")
    withContext(Dispatchers.IO) {
        val authUrl =  "${Util.getApiBaseUrl()}/oauth/token"
        val response = FireworkRepository.requestGuestToken(
            tokenUrl = authUrl,
            clientId = FwSDK.getClientId(),
            guestId = FwSDK.getGuestId(),
            partnerUserId = FwSDK.getPartnerUserId()
        )
        FwSDK.setSessionId(FwSDK.createSessionId())
        FwSDK.configureEndpoints()
        FwSDK.handleTokenResponse(response)
        FwSDK.fetchAdvertisingId(applicationContext)
        // Common fields are filled before the first events below are tracked.
        FwSDK.fillCommonFields(VisitorEvents.create())
        FwSDK.trackEvent(eventName = "session:login", null, null)
        FwSDK.trackEvent(eventName = "system:launch_app", null, null)
        FwSDK.trackEvent(eventName = "session:session_create", null, null)
    }

    withContext(Dispatchers.Main) {
        FwSDK.initializeWith(applicationContext)
        FwSDK.notifySdkStatus(SdkStatus.Initialized, "")
        FwSDK.applyAuthorization(FwSDK.getEmbedMap(), true)
        FwSDK.checkSessionOnForeground()
        val refreshToken = FwSDK.getRefreshToken()
        // A refresh is scheduled only when a refresh token is stored.
        if (refreshToken != null) {
            FwSDK.refreshAccessToken(refreshToken, FwSDK.getExpiresIn())
        }
    }
    withContext(Dispatchers.IO) {
       // Ad config is fetched only after Initialized has been reported.
       FwSDK.fetchAdConfig()
    }
}
