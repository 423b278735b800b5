package com.velsalin.fireworklibrary.chat

import com.velsalin.fireworklibrary.chat.api.model.WebsocketEvent
import kotlinx.coroutines.channels.Channel

/**
 * A live stream's chat connection: join, send, and the events received.
 */
interface WebsocketSourceInterface {
    fun connect()
    fun pushMessage(eventType: String, payload: Map<String, Any>)
    fun getEventChannel(): Channel<WebsocketEvent>?
    fun disconnect()
}
