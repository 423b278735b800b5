/*
 * Records a session-resume event through trackEvent on the IO dispatcher, with null for both extra
 * arguments.
 */
package com.velsalin.fireworklibrary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FwSDK.resumeSession() {
    withContext(Dispatchers.IO) {
        trackEvent("session:session_resume", null, null)
    }
}
