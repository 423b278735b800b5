/*
 * Request body for a product with swatches: product and variant ids, swatch cart params and a cart
 * block.
 */
package com.app.sugarcosmetics.entity.wishlist_v2

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class WishListProductWithSwatches(
    var product: Long? = null,
    var variant: Long? = null,
    var params: WishListProductWithSwatchesCartParam? = null,
    var cart: WishListCart? = null
) : SugarRequest()
