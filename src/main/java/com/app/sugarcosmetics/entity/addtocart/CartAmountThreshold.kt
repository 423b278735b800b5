/*
 * Parcelable holder of a single cod threshold, kept as a String.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CartAmountThreshold(
    var cod: String? = null
) : Parcelable
