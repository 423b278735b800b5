package com.velsalin.fireworklibrary.livestream.data.model

/** The recording of a livestream, played once the stream has ended. */
data class Replay(
    val id: String,
    val replayUrl: String,
    val title: String? = null,
)
