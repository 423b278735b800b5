/*
 * Bridges a Phoenix socket channel to a coroutine channel of WebsocketEvent. connect gets the
 * socket channel from chatService, creates the event channel, joins, and registers handlers for a
 * fixed list of server event names; each handler passes the name and payload to onMessageReceived,
 * which feeds the event channel. Consumers read from getEventChannel after connect, and
 * pushMessage sends outgoing events over the same socket channel. disconnect leaves the socket
 * channel and closes the event channel; because it also clears chat, a later connect can join
 * again with a new event channel.
 */
package com.velsalin.fireworklibrary.chat

import com.velsalin.fireworklibrary.chat.api.model.WebsocketEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.launch
import org.phoenixframework.Channel as SocketChannel

class WebsocketSource (private val chatService: ChatService, private val chatId:String, private val userName:String = ""): WebsocketSourceInterface {

    private var chat: SocketChannel? = null
    private var eventChannel: Channel<WebsocketEvent>? = null

    override fun connect() {
        // While a socket channel is held, connect does nothing, so repeated calls neither join
        // twice nor replace the event channel.
        if (chat != null) return

        chat = chatService.emitToStream(chatId, userName)

        // The event channel is created only when emitToStream returns a channel; with capacity 10,
        // ten unread events can be buffered before send suspends.
        if (chat != null){
            eventChannel = Channel(10)
        }

        chat?.let { channel ->
            channel.join().receive("ok") { joinMessage->
                onMessageReceived("join_reply", joinMessage.payload)
            }.receive("error") {
                // A rejected join runs disconnect, which closes the event channel, so readers see
                // the stream end instead of waiting forever.
                disconnect()
                chat = null
                leaveChannel()
            }

            // Each server event name is forwarded unchanged as the event type, so consumers match
            // on these same strings.
            channel.on("pin_message") { onMessageReceived("pin_message", it.payload)  }
            channel.on("unpin_message") { onMessageReceived("unpin_message", it.payload)}
            channel.on("message") { onMessageReceived("message", it.payload) }
            channel.on("leave") { onMessageReceived("leave", it.payload) }
            channel.on("highlight_entity") { onMessageReceived("highlight_entity", it.payload) }
            channel.on("unhighlight_entity") { onMessageReceived("unhighlight_entity", it.payload) }
            channel.on("disable_entity") { onMessageReceived("disable_entity", it.payload) }
            channel.on("enable_entity") { onMessageReceived("enable_entity", it.payload) }
            channel.on("start_live_stream") { onMessageReceived("start_live_stream", it.payload) }
            channel.on("pause_live_stream") { onMessageReceived("pause_live_stream", it.payload) }
            channel.on("resume_live_stream") { onMessageReceived("resume_live_stream", it.payload) }
            channel.on("complete_live_stream") { onMessageReceived("complete_live_stream", it.payload) }
            channel.on("join_batch") { onMessageReceived("join_batch", it.payload) }
            channel.on("heart_batch") { onMessageReceived("heart_batch", it.payload) }
            channel.on("update_live_stream") { onMessageReceived("update_live_stream", it.payload) }
        }
    }

    override fun pushMessage(eventType:String, payload: Map<String, Any>) {
        // With no socket channel the push is skipped without any event or error.
        chat?.push(eventType, payload)
            ?.receive("ok") {
                // Only update_username replies reach consumers, as update_username_ok or
                // update_username_error; replies to other pushes are ignored.
                if(eventType == "update_username"){
                    onMessageReceived("update_username_ok", it.payload)
                }
            }
            ?.receive("error") {
                if(eventType == "update_username"){
                    onMessageReceived("update_username_error", it.payload)
                }
            }
    }

    override fun getEventChannel(): Channel<WebsocketEvent>? {
        return eventChannel
    }

    override fun disconnect() {
        chat?.leave()
        // Once closed, consumers can still read events already buffered, then their iteration
        // ends.
        eventChannel?.close()
        chat = null
    }

    fun leaveChannel() {
        chat?.leave()
    }

    fun onMessageReceived(eventType:String, message: Map<String, Any?>) {
        // Runs in a coroutine because send suspends once 10 events are buffered and unread, which
        // would otherwise block the socket callback. Each launch starts on the calling thread, so
        // sends reach the channel in arrival order.
        GlobalScope.launch(Dispatchers.Unconfined) {
            try {
                // The cast does not check the values, so a null payload entry still reaches
                // consumers inside a Map typed as non-null.
                @Suppress("UNCHECKED_CAST")
                eventChannel?.send(WebsocketEvent(eventType, message as Map<String, Any>))
            } catch (e: ClosedSendChannelException) {
                // The channel was closed by disconnect; the event is dropped.
            }
        }
    }

}
