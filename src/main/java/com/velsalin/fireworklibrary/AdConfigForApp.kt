/*
 * Creates the app's ad config from FwSDK.clientId and stores it in FwSDK.adConfigApp.
 */
package com.velsalin.fireworklibrary

internal suspend fun getAdConfigForApp() {
    FwSDK.adConfigApp = AdConfigFactory.createAdConfig(FwSDK.clientId)
}
