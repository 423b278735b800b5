package com.velsalin.fireworklibrary.models

/** Where a feed shows a video's title: over the thumbnail's bottom edge, or below it ([intValue] 2, the default). */
enum class FeedTitlePosition(val intValue: Int) {
    NESTED(1),
    BELOW(2),
}
