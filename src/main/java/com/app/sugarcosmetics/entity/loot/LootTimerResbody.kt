/*
 * Holds current_time, start_time and end_time as nullable Long values, made Parcelable by
 * @Parcelize.
 */
package com.app.sugarcosmetics.entity.loot

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LootTimerResbody(
    var current_time: Long? = null,
    var end_time: Long? = null,
    var start_time: Long? = null
) : Parcelable
