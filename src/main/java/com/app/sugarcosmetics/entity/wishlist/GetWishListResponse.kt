/*
 * Parcelable response whose resbody lists wishlist entries as GetWishListResponseBody items, or is
 * null.
 */
package com.app.sugarcosmetics.entity.wishlist

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class GetWishListResponse(
    var resbody: ArrayList<GetWishListResponseBody>? = null
) : SugarResponse(), Parcelable
