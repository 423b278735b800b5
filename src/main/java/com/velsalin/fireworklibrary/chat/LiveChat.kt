/*
 * Turns a Phoenix chat channel into a LiveData stream of WebsocketEvent values. When the first
 * observer becomes active, onActive asks ChatService for a channel for this chat id and user name.
 * It joins that channel and registers one handler per server event name, and each handler wraps
 * the name and payload and posts it. When no observer is active any more, the channel is left, so
 * events flow only while someone observes.
 */
package com.velsalin.fireworklibrary.chat

import androidx.lifecycle.LiveData
import com.velsalin.fireworklibrary.chat.api.model.WebsocketEvent
import org.phoenixframework.Channel

class LiveChat(chatService: ChatService, chatId: String, userName: String) : LiveData<WebsocketEvent>() {

    /**
     * Holds the channel from the latest onActive. It stays null when emitToStream returns null,
     * and then the safe calls in closeChat and onInactive do nothing.
     */
    private var chat: Channel? = null

    private lateinit var chatId: String
    private lateinit var chatService: ChatService
    private lateinit var userName: String
    init { this.chatService = chatService; this.chatId = chatId; this.userName = userName }

    private fun closeChat(){
        chat?.leave()
    }

    /**
     * Handlers run on the socket's callback thread, so this uses postValue, which passes the value
     * to the main thread. If several events arrive before the main thread runs, LiveData delivers
     * only the latest. The cast is unchecked, so null values inside the payload pass through
     * unchanged at runtime.
     */
    private fun postEvent(eventName: String, payload: Map<String,Any?>){
        @Suppress("UNCHECKED_CAST")
        postValue(WebsocketEvent(eventName, payload as Map<String, Any>))
    }

    override fun onActive() {
        super.onActive()
        // A new channel is requested on every activation, so each return from inactive to active
        // joins again and registers fresh handlers.
        chat = chatService.emitToStream(chatId, userName)?.apply {
            join()
                .receive("ok") {
                    println("joined : ${it.payload} ")

                }
                .receive("error") {
                    println("Error : $it ")
                    // A rejected join leaves the channel, but chat still refers to it, so
                    // onInactive calls leave on it again later.
                    closeChat()
                }
            // Event names are forwarded unchanged as WebsocketEvent names, so observers must match
            // these exact strings. A server event not registered here is never posted.
            on("pin_message") {
                postEvent("pin_message", it.payload)
            }
            on("unpin_message") {
                postEvent("unpin_message", it.payload)
            }
            on("message") {
                postEvent("message", it.payload)
            }

            on("leave") {
                postEvent("leave", it.payload)
            }

            on("highlight_entity") {
                postEvent("highlight_entity", it.payload)
            }

            on("unhighlight_entity") {
                postEvent("unhighlight_entity", it.payload)
            }

            on("disable_entity") {
                postEvent("disable_entity", it.payload)
            }

            on("enable_entity") {
                postEvent("enable_entity", it.payload)
            }

            on("start_live_stream") {
                println("start live stream : ${it.payload} ")
                postEvent("start_live_stream", it.payload)

            }

            on("pause_live_stream") {
                println("pause live stream : $it ")
                postEvent("pause_live_stream", it.payload)
            }

            on("resume_live_stream") {
                println("resume live stream : $it ")
                postEvent("resume_live_stream", it.payload)
            }

            on("complete_live_stream") {
                println("complete live stream : $it ")
                postEvent("complete_live_stream", it.payload)
            }

            on("join_batch") {
                postEvent("join_batch", it.payload)
            }

            on("heart_batch") {
                postEvent("heart_batch", it.payload)
            }

            on("update_live_stream") {
                postEvent("update_live_stream", it.payload)
            }
        }
    }

    override fun onInactive() {
        super.onInactive()
        // Leaves the channel once no observer is active. chat is not cleared; the next onActive
        // replaces it.
        chat?.leave()
    }


}
