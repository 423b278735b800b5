package com.velsalin.fireworklibrary.models

import ads.AdType
import com.velsalin.fireworklibrary.AdConfig

/**
 * What an ad request hands to the host's FwAdListener: the kind of ad that is ready.
 */
data class AdModel(val adType: AdType, val adConfig: AdConfig? = null)
