package com.velsalin.fireworklibrary.livestream.data.model

import com.velsalin.fireworklibrary.models.LiveStreamStatus

/** A live video: where to play it while live, its replay, its state and its call-to-action link. */
data class Livestream(
    val playbackUrl: String,
    val replay: Replay,
    val id: String,
    val status: LiveStreamStatus,
    val actionUrl: String,
)
