/*
 * Runs SDK startup in three ordered phases, reporting Initializing before any work begins. On the
 * IO dispatcher it requests a guest token, creates a new session id, configures endpoints, applies
 * the token response, fetches the advertising id and tracks the login, launch and session-create
 * events. Then on the main thread it initializes global objects, reports Initialized, authorizes
 * every embed in FwSDK.map, processes the foreground state and refreshes the access token if one
 * exists. Finally it loads the app's ad configuration back on IO.
 */
package com.velsalin.fireworklibrary

import android.content.Context
import com.velsalin.fireworklibrary.api.FireworkRepository
import com.velsalin.fireworklibrary.utils.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

suspend fun initializeSequence(applicationContext: Context) {
    FwSDK.notifySdkStatus(SdkStatus.Initializing, "")
    withContext(Dispatchers.IO) {
        val authUrl =  "${Util.getApiBaseUrl()}/oauth/token"
        val response = FireworkRepository.requestGuestToken(
            strUrl = authUrl,
            clientId = FwSDK.clientId,
            guestId = FwSDK.guestId,
            partnerUserId = FwSDK.partnerUserId
        )
        // Each call generates a fresh random session id, set before endpoints are configured and
        // any events are tracked.
        FwSDK.sessionId = UUID.randomUUID().toString()
        FwSDK.configureEndpoints()
        FwSDK.handleTokenResponse(response)
        FwSDK.fetchAdvertisingId(applicationContext)
        FwSDK.fillCommonFields(VisitorEvents.create())
        FwSDK.trackEvent(eventType = "session:login", null, null)
        FwSDK.trackEvent(eventType = "system:launch_app", null, null)
        FwSDK.trackEvent(eventType = "session:session_create", null, null)
    }

    withContext(Dispatchers.Main) {
        FwSDK.initializeGlobalObjects(applicationContext)
        FwSDK.notifySdkStatus(SdkStatus.Initialized, "")
        FwSDK.setEmbedsAuthorized(FwSDK.map, true)
        FwSDK.processAppForegrounded()
        // The refresh token is copied into a local so that the null check and the refresh call use
        // the same value.
        val refreshToken = FwSDK.refreshToken
        if (refreshToken != null) {
            FwSDK.refreshAccessToken(refreshToken, FwSDK.expiresIn)
        }
    }
    withContext(Dispatchers.IO) {
       FwSDK.getAdConfigForApp()
    }
}
