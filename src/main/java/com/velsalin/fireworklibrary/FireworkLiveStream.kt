package com.velsalin.fireworklibrary

import org.json.JSONObject

/**
 * A live stream's viewer events (join, chat line, heart, leave), sent as visitor events of the live
 * stream in [eventDetails].
 */
object FireworkLiveStream {
    class EventDetails {
        var liveStreamId: String = ""
    }

    val eventDetails = EventDetails()

    /** The viewer entered the live stream's chat. */
    fun sendEvent() = report("livestream:join", JSONObject())

    fun onChatMessage(messageId: String, username: String, message: String) =
        report("livestream:chat_message", JSONObject().put("message_id", messageId).put("username", username).put("message", message))

    fun onHeartClicked() = report("livestream:heart", JSONObject())

    fun onLeave() = report("livestream:leave", JSONObject())

    private fun report(eventType: String, properties: JSONObject) {
        FwSDK.reportVisitorEvent(eventType, null, properties.put("live_stream_id", eventDetails.liveStreamId))
    }
}
