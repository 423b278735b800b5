/*
 * Request line for a product variant and its quantity; is_gwp is an Int, not a Boolean.
 */
package com.app.sugarcosmetics.entity.addtocart

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class GiftWithProducts(
    var product_id: Long? = null,
    var variant_id: Long? = null,
    var quantity: Int? = null,
    var is_gwp: Int? = null
) : SugarRequest()
