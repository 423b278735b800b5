/*
 * Parcelable wishlist entry holding the product id, title, handle, tags, product and sugar types,
 * image, variants and two notify-me flags. Its variants use the wishlist_v2 Variants type, unlike
 * WishList, which uses the home one.
 */
package com.app.sugarcosmetics.entity.wishlist

import android.os.Parcelable
import com.app.sugarcosmetics.entity.home.Image
import com.app.sugarcosmetics.entity.wishlist_v2.Variants
import kotlinx.parcelize.Parcelize

@Parcelize
data class GetWishListResponseBody(
    var id: Long? = null,
    var title: String? = null,
    var handle: String? = null,
    var tags: String? = null,
    var product_type: String? = null,
    var sugar_type: Int? = null,
    var image: Image? = null,
    var variants: ArrayList<Variants>? = null,
    var notifyMe: Boolean? = null,
    var notifyMeApi: Boolean? = null
) : Parcelable
