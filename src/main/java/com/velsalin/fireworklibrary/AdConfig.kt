package com.velsalin.fireworklibrary

import com.google.gson.annotations.SerializedName

/**
 * The app's ad settings as the ad config endpoint answers them.
 */
data class AdConfig(@SerializedName("unique_ads_only") val uniqueAdsOnly: Boolean = false)
