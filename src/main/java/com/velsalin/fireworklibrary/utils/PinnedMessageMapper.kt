/*
 * Wraps the "text" value of a payload map in a PinnedMessage, which throws if "text" is not a
 * string.
 */
package com.velsalin.fireworklibrary.utils

import com.velsalin.fireworklibrary.data.model.PinnedMessage

class PinnedMessageMapper  : Mapper<Map<String, Any>, PinnedMessage> {

    fun toPinnedMessage(input: Map<String, Any>): PinnedMessage {
        return PinnedMessage(input["text"] as String)
    }

}
