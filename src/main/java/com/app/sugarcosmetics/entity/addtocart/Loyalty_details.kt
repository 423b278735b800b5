/*
 * Loyalty discount amount, kept as a nullable String.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Loyalty_details(
    var discount: String? = null
) : Parcelable
