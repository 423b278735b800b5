/*
 * Request body extending SugarRequest that can carry gift-card options and kit options together,
 * with an is_gwp flag that defaults to null.
 */
package com.app.sugarcosmetics.entity.addtocart

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class RemoveGWPProduct(
    var product_id: Long? = null,
    var variant_id: Long? = null,
    var quantity: Int? = null,
    var product_options_giftcard: ProductOptionsGiftcard? = null,
    var product_options_kit: ArrayList<ProductOptionsKit>? = null,
    var is_gwp: Int? = null
) : SugarRequest()
