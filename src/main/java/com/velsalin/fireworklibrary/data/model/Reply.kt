package com.velsalin.fireworklibrary.data.model

/** The chat line a moderator answers: its id, its text and who wrote it. */
data class Reply(
    val messageId: String,
    val text: String,
    val username: String,
)
