package com.velsalin.fireworklibrary.models

/** One encoding of a video (the feed picks the hevc one): its size in pixels and its address. */
data class VideoFile(
    val width: Int,
    val height: Int,
    val url: String,
)
