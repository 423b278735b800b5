/*
 * Parcelable response carrying a list of wishlist entries plus the bag quantity, both nullable.
 */
package com.app.sugarcosmetics.entity.wishlist

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class WishListResponse(
    var resbody: ArrayList<GetWishListResponseBody>? = null,
    var bag_quantity: Int? = null
) : SugarResponse(), Parcelable
