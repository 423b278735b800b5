/*
 * Passes a visitor event, its embed instance and its properties to VisitorEvents.sendEvent on the
 * IO dispatcher, suspending until it returns.
 */
package com.velsalin.fireworklibrary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun FwSDK.reportVisitorEvent(eventType: String, embedInstance: EmbedInstance, eventProperties: JSONObject) {
    withContext(Dispatchers.IO) {
        VisitorEvents.sendEvent(eventType, embedInstance, eventProperties)
    }
}
