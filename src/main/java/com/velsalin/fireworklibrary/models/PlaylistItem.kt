package com.velsalin.fireworklibrary.models

/** One playlist of a playlist group feed: its id, its name (shown as the title) and its cover image. */
data class PlaylistItem(
    val id: String,
    val title: String,
    val thumbnailUrl: String,
)
