/*
 * Turns a raw chat payload map into a ChatMessage. A nested Reply is built only when a "reply" key
 * is present.
 */
package com.velsalin.fireworklibrary.utils

import com.velsalin.fireworklibrary.data.model.ChatMessage
import com.velsalin.fireworklibrary.data.model.Reply

class MessageMapper : Mapper<Map<String, Any>, ChatMessage> {

    fun toChatMessage(input: Map<String, Any>): ChatMessage {
        // Each cast throws if the stored value has another type. "elapsed_time" must already be a
        // Double, since an integer value fails the cast.
        val reply: Reply? = input["reply"]?.let { replyData ->
            (replyData as Map<String, Any>).run {
                Reply(this["message_id"] as String, this["text"] as String, this["username"] as String)
            }
        }
        return ChatMessage(
            input["id"] as String,
            input["elapsed_time"] as Double,
            input["username"] as String,
            input["user_type"] as String,
            input["text"] as String,
            reply
        )
    }
}
