/*
 * Pairs a level string with its level_date string, both nullable.
 */
package com.app.sugarcosmetics.entity.loyality

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Level_dates(
    var level: String? = null,
    var level_date: String? = null
) : Parcelable
