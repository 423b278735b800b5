package com.velsalin.fireworklibrary.chat

import androidx.lifecycle.LiveData
import com.velsalin.fireworklibrary.chat.api.model.WebsocketEvent
import org.phoenixframework.Channel

/**
 * Opens a channel while there are active observers and re-posts each listed socket event as a
 * WebsocketEvent under the same name. Other event names are ignored.
 */
class LiveChat : LiveData<WebsocketEvent>() {

    private var chat: Channel? = null

    /**
     * onActive reads these, and reading an unset lateinit throws, so they must be set before the
     * first observer becomes active.
     */
    private lateinit var chatId: String
    private lateinit var chatService: ChatService
    private lateinit var userName: String

    private fun closeChat(){
        chat?.leave()
    }

    /**
     * postValue lets socket callbacks on any thread publish. If several posts happen before the
     * main thread runs, only the last is delivered.
     */
    private fun postEvent(eventName: String, payload: Map<String,Any>){
        postValue(WebsocketEvent(eventName, payload))
    }

    override fun onActive() {
        super.onActive()
        // If emitToStream returns null, chat stays null: no events are posted and leave is
        // skipped.
        chat = chatService.emitToStream(chatId, userName)?.apply {
            join()
                .receive("ok") {
                    println("joined : ${it.responsePayload} ")

                }
                .receive("error") {
                    println("Error : $it ")
                    closeChat()
                }
            on("pin_message") {
                postEvent("pin_message", it.responsePayload)
            }
            on("unpin_message") {
                postEvent("unpin_message", it.responsePayload)
            }
            on("message") {
                postEvent("message", it.responsePayload)
            }

            on("leave") {
                postEvent("leave", it.responsePayload)
            }

            on("highlight_entity") {
                postEvent("highlight_entity", it.responsePayload)
            }

            on("unhighlight_entity") {
                postEvent("unhighlight_entity", it.responsePayload)
            }

            on("disable_entity") {
                postEvent("disable_entity", it.responsePayload)
            }

            on("enable_entity") {
                postEvent("enable_entity", it.responsePayload)
            }

            on("start_live_stream") {
                println("start live stream : ${it.responsePayload} ")
                postEvent("start_live_stream", it.responsePayload)

            }

            on("pause_live_stream") {
                println("pause live stream : $it ")
                postEvent("pause_live_stream", it.responsePayload)
            }

            on("resume_live_stream") {
                println("resume live stream : $it ")
                postEvent("resume_live_stream", it.responsePayload)
            }

            on("complete_live_stream") {
                println("complete live stream : $it ")
                postEvent("complete_live_stream", it.responsePayload)
            }

            on("join_batch") {
                postEvent("join_batch", it.responsePayload)
            }

            on("heart_batch") {
                postEvent("heart_batch", it.responsePayload)
            }

            on("update_live_stream") {
                postEvent("update_live_stream", it.responsePayload)
            }
        }
    }

    override fun onInactive() {
        super.onInactive()
        chat?.leave()
    }


}
