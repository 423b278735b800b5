/*
 * Sends only an order_id as a SugarRequest body.
 */
package com.app.sugarcosmetics.entity.orders

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class OrderStatusRequest(
    var order_id: String? = null
) : SugarRequest()
