package com.velsalin.fireworklibrary.models

/** What a VAST answer is: an ad to play, a wrapper that points at another tag, or neither. */
enum class VastType(val value: Int) {
    INVALID(0),
    VALID(1),
    REDIRECT(2),
}
