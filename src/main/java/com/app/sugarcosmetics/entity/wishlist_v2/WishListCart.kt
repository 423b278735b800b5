/*
 * Parcelable cart block of quantity and sugar product type, both nullable.
 */
package com.app.sugarcosmetics.entity.wishlist_v2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WishListCart(
    var quantity: Int? = null,
    var sugar_product_type: Int? = null
) : Parcelable
