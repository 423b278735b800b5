package com.velsalin.fireworklibrary

import org.json.JSONObject

/**
 * The common fields sent with every visitor and pixel event (filled by FwSDK.fillCommonFields).
 */
internal object VisitorEvents {
    val genesisEvent = HashMap<String, String>()

    fun create(): HashMap<String, String> = genesisEvent

    fun prepare(appLaunchFieldMap: Map<String, String>) {
        genesisEvent.putAll(appLaunchFieldMap)
    }

    /** The common fields with the event's own fields on top. */
    fun buildEventParams(eventPayload: Map<String, String>): Map<String, String> =
        HashMap(genesisEvent).apply { putAll(eventPayload) }

    fun sendEvent(eventType: String, embedInstance: EmbedInstance?, eventProperties: JSONObject) {
        FwSDK.reportVisitorEvent(eventType, embedInstance, eventProperties)
    }
}
