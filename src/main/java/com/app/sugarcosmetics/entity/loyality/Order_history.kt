/*
 * Holds amount_shopped and total_discount_earned as Doubles with a days string, all nullable.
 */
package com.app.sugarcosmetics.entity.loyality

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Order_history(
    var amount_shopped: Double? = null,
    var total_discount_earned: Double? = null,
    var days: String? = null
) : Parcelable
