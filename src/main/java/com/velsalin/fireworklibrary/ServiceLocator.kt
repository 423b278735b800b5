/*
 * Creates one ChatService lazily under a lock on this object and connects its socket at creation,
 * so later calls get that instance and ignore their host argument.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.chat.ChatService

object ServiceLocator {
    private var chatService: ChatService? = null

    fun getOrCreateChatService(host: String = "wss://api.video-feed.example/socket/websocket"): ChatService {
        synchronized(this) {
            var instance = chatService
            if (instance == null) {
                instance = ChatService(host)
                chatService = instance
                instance.connectToSocket()
            }
            return instance
        }
    }
}
