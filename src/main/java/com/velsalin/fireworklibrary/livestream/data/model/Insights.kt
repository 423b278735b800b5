package com.velsalin.fireworklibrary.livestream.data.model

/** A live stream's audience numbers. */
data class Insights(val viewerCount: Int?)
