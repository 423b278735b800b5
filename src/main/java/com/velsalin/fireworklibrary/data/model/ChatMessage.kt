package com.velsalin.fireworklibrary.data.model

/**
 * One line of a live stream's chat: sent [atTime] seconds into the stream by [from], whose
 * [senderType] ("viewer", "host", "moderator") picks the row's look; a moderator may [reply] to a line.
 */
data class ChatMessage(
    val id: String,
    val atTime: Double,
    val from: String,
    val senderType: String,
    val message: String,
    val reply: Reply? = null,
)
