/*
 * Request setting a quantity for a cart id, along with the device id.
 */
package com.app.sugarcosmetics.entity.addtocart

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class CartQuantity(
    var cartId: String? = null,
    var quantity: Int? = null,
    var deviceId: String? = null
) : SugarRequest()
