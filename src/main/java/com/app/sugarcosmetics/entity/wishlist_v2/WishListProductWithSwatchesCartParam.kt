/*
 * Parcelable swatch cart parameters: quantity and user id, both nullable.
 */
package com.app.sugarcosmetics.entity.wishlist_v2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WishListProductWithSwatchesCartParam(
    var quantity: Int? = null,
    var userId: String? = null
) : Parcelable
