/*
 * Request carrying a discount code and, optionally, a gwp_variant_id.
 */
package com.app.sugarcosmetics.entity.addtocart

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class Discount(
    var discount_code: String? = null,
    var gwp_variant_id: String? = null
) : SugarRequest()
