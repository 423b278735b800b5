/*
 * Parcelable holder for an optional bag_quantity Int.
 */
package com.app.sugarcosmetics.entity.home

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Cart(
    var bag_quantity: Int? = null
) : Parcelable
