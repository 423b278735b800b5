package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The countdown of the loot thank-you screen: its times (ms), title and colours. */
@Parcelize
data class LootThankyouTimer(
    var currentTime: Long? = null,
    var lastTime: Long? = null,
    var title: String? = null,
    var title_color: String? = null,
    var timer_color: String? = null,
    var bg_color: String? = null
) : Parcelable
