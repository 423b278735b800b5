package com.velsalin.fireworklibrary.views

/** Where the video fragment's player stands; ACTIVE_PLAYING is playing after the viewer's own tap. */
enum class PlayerState {
    IDLE,
    PLAYING,
    ACTIVE_PLAYING,
    PAUSED,
    ENDED,
}
