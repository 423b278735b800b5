package com.velsalin.fireworklibrary

/**
 * One ad slot of an embed: the IMA ad unit a pre-roll plays ([imaAdUnit]) and the AdMob banner
 * unit the player shows under a video ([bannerUnitId]).
 */
data class AdTag(val imaAdUnit: String? = null, val bannerUnitId: String = "")
