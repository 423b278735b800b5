package com.velsalin.fireworklibrary.models

/**
 * How a feed lays out its videos; [intValue] is the value of the feed's `feedLayout` attribute (1 by default). The
 * player's story block has no feed layout (0, which a feed ignores).
 */
enum class FeedLayout(val intValue: Int) {
    VERTICAL(2),
    HORIZONTAL(1),
    GRID(3),
    STORYBLOCK(0),
}
