/*
 * Holds a message, target_amt and total_shopping as Doubles, and a list of Level_dates, all
 * nullable.
 */
package com.app.sugarcosmetics.entity.loyality

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Status(
    var message: String? = null,
    var target_amt: Double? = null,
    var total_shopping: Double? = null,
    var level_dates: ArrayList<Level_dates>? = null
) : Parcelable
