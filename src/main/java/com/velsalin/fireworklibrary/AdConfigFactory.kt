/*
 * Loads a client id's AdConfig through FireworkRepository, using the SDK's request headers and web
 * service.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.api.FireworkRepository

internal object AdConfigFactory {
    fun createAdConfig(clientId: String): AdConfig? =
        FireworkRepository.getAdConfig(clientId, FwSDK.getRequestHeaders(), FwSDK.fireworkWebService)
}
