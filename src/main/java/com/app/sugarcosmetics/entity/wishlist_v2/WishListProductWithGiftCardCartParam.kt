/*
 * Parcelable cart parameters for a gift-card product: quantity, the chosen ProductOptionsGiftcard
 * and the user id, each nullable.
 */
package com.app.sugarcosmetics.entity.wishlist_v2

import android.os.Parcelable
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsGiftcard
import kotlinx.parcelize.Parcelize

@Parcelize
data class WishListProductWithGiftCardCartParam(
    var quantity: Int? = null,
    var selectedGiftCard: ProductOptionsGiftcard? = null,
    var userId: String? = null
) : Parcelable
