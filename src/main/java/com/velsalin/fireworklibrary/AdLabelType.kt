package com.velsalin.fireworklibrary

/** The label a feed puts on an ad's thumbnail; [type] is the feed's `adLabel` attribute value. */
enum class AdLabelType(val type: Int) {
    SPONSORED(0),
    AD(1),
    NONE(2),
}
