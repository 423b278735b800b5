package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.utils.Util

/**
 * The tracking and rewards endpoints that FwSDK configures at start. Each keeps its path and is
 * served by the API host setting (Util.getBaseUrl).
 */
internal object Key {
    private var pixelBaseUrl = "/"
    private var visitorEventBaseUrl = "/"
    private var rewardsUrl = "/rewards"

    fun setPixelBaseUrl(url: String) { pixelBaseUrl = url }
    fun setVisitorEventBaseUrl(url: String) { visitorEventBaseUrl = url }
    fun setRewardsUrl(url: String) { rewardsUrl = url }

    /** Base URL of the pixel host, ending in "/". */
    fun getBaseUrl(): String = Util.onApiHost(pixelBaseUrl).trimEnd('/') + "/"

    /** Base URL of the visitor-event host, ending in "/". */
    fun baseUrl(): String = Util.onApiHost(visitorEventBaseUrl).trimEnd('/') + "/"

    /** Full URL of the rewards endpoint. */
    fun rewardKey(): String = Util.onApiHost(rewardsUrl)

    /** The client id that the pixel host files play segments under. */
    fun apiKey(): String = FwSDK.clientId
}
