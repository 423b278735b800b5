/*
 * Sends an order_id and a reason string as a SugarRequest body.
 */
package com.app.sugarcosmetics.entity.orders

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class OrderCancelRequest(
    var order_id: String? = null,
    var reason: String? = null
) : SugarRequest()
