/*
 * Parcelable response carrying a nullable cart_count alongside the SugarResponse fields.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class CartQuantityResponse(
    val cart_count: Int?
):SugarResponse(),Parcelable
