/*
 * Runs reportPlaySegmentEventOnIo on the IO dispatcher, suspending the caller until it returns.
 */
package com.velsalin.fireworklibrary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun FwSDK.reportPlaySegmentEvent(segmentObject: JSONObject) {
    withContext(Dispatchers.IO) {
        reportPlaySegmentEventOnIo(segmentObject)
    }
}
