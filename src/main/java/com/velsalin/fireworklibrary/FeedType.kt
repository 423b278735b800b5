package com.velsalin.fireworklibrary

/**
 * Which videos a feed shows: its number (the feedType attribute of a feed view) and its name in
 * the API and in events.
 */
enum class FeedType(val type: Int, val feedType: String) {
    DISCOVER(0, "discover"),
    CHANNEL(1, "channel"),
    PLAYLIST(2, "playlist"),
    DYNAMIC_CONTENT(3, "dynamic_content"),
    PLAYLIST_GROUP(4, "playlist_group");

    companion object {
        /** Unknown numbers are DISCOVER. */
        fun fromType(type: Int): FeedType = values().firstOrNull { it.type == type } ?: DISCOVER

        /** Unknown names are DISCOVER. */
        fun fromValue(value: String?): FeedType = values().firstOrNull { it.feedType == value } ?: DISCOVER
    }
}
