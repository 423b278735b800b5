package com.velsalin.fireworklibrary

/** Feed settings that every feed and the player share: which label ads get ([AdLabelType.type]). */
object VideoFeedProperties {
    var adLabelType: Int = AdLabelType.SPONSORED.type
        private set

    val isAdLabelEnabled: Boolean
        get() = adLabelType != AdLabelType.NONE.type

    fun setAdLabel(type: Int) {
        adLabelType = type
    }
}
