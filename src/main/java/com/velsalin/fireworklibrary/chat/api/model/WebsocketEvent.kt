package com.velsalin.fireworklibrary.chat.api.model

/**
 * One event of a live stream's chat channel: the server's event name and its payload.
 */
data class WebsocketEvent(val eventType: String, val payload: Map<String, Any>)
