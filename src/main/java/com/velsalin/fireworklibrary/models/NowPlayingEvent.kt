package com.velsalin.fireworklibrary.models

/** The video that plays now ([videoId]) and its page in the player ([data]; null while not known). */
data class NowPlayingEvent(val videoId: String, val data: Int?)
