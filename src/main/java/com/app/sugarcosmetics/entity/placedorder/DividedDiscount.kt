package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One part of a placed order's discount. */
@Parcelize
data class DividedDiscount(
    var value: String? = null
) : Parcelable
