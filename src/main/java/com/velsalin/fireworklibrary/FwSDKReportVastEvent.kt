/*
 * Sends the VAST event URL with the SDK's request headers as a blocking call on the IO dispatcher.
 */
package com.velsalin.fireworklibrary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FwSDK.reportVastEvent(url: String) {
    withContext(Dispatchers.IO) {
        pixelWebService.reportVastEvent(url, getRequestHeaders()).execute()
    }
}
