/*
 * Result holding a code, its discount type, a gwpProducts list of Product and an Invoice. It
 * extends SugarRequest.
 */
package com.app.sugarcosmetics.entity.promotion

import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class Resbody(
    var code: String? = null,
    var discountType: String? = null,
    var gwpProducts: ArrayList<Product>? = null,
    var invoice: Invoice? = null
) : SugarRequest()
