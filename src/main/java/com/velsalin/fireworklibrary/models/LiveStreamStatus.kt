package com.velsalin.fireworklibrary.models

/** A live stream's state, as the API names it ("idle", "active", ...). */
enum class LiveStreamStatus(val status: String) {
    IDLE("idle"),
    ACTIVE("active"),
    PAUSED("paused"),
    COMPLETED("completed"),
    REPLAY("replay"),
    EXPIRED("expired");

    companion object {
        /** The status of that name (any case); a missing or unknown one is IDLE (nothing to play live). */
        @JvmStatic
        fun fromValue(value: String): LiveStreamStatus =
            values().firstOrNull { it.status.equals(value, ignoreCase = true) } ?: IDLE
    }
}
