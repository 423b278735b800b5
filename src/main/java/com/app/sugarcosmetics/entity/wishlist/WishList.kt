/*
 * Request body naming a product, variant, entry id and handle. Its variants use the home package's
 * Variants type, unlike GetWishListResponseBody.
 */
package com.app.sugarcosmetics.entity.wishlist

import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class WishList(
    var product_id: Long? = null,
    var variant_id: Long? = null,
    var id: Long? = null,
    var handle: String? = null,
    var variants: ArrayList<Variants>? = null
) : SugarRequest()
