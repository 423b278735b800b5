/*
 * Request body extending SugarRequest with ids, quantity, type, and cart and device ids, but no
 * option payload; is_free defaults to 0.
 */
package com.app.sugarcosmetics.entity.addtocart

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class ProductWithSwatches(
    var product_id: Long? = null,
    var variant_id: Long? = null,
    var quantity: Int? = null,
    var sugar_product_type: Int? = null,
    var sugarCartId: String? = null,
    var is_free: Int? = 0,
    var deviceId: String? = null
) : SugarRequest()
