package com.velsalin.fireworklibrary.models

/** How a feed lays out its videos; [intValue] is the value of the feed's `feedLayout` attribute (1 by default). */
enum class FeedLayout(val intValue: Int) {
    VERTICAL(0),
    HORIZONTAL(1),
    GRID(2),
    STORYBLOCK(3),
}
