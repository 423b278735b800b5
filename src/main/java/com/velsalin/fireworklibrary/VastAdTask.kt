/*
 * Runs the blocking VAST request on the IO dispatcher, which keeps its synchronous execute call
 * off the caller's thread.
 */
package com.velsalin.fireworklibrary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun vastAdTask(vastUrl: String, adListener: FwSDK.FwAdListener?, numberOfRedirectsAllowed: Int) {
    withContext(Dispatchers.IO) {
        requestVastAd(vastUrl, adListener, numberOfRedirectsAllowed)
    }
}
