/*
 * Request body carrying session, order, receipt and tracking ids, an OrderStatus and an integer
 * pincode_cod. Every field defaults to null.
 */
package com.app.sugarcosmetics.entity.placedorder

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class JustPayVerifySignatureResbody(
    var sessionId: String? = null,
    var dortarix_order_id: String? = null,
    var receipt: String? = null,
    var gclid: String? = null,
    var appInstanceId: String? = null,
    var order_status: OrderStatus? = null,
    var pincode_cod: Int? = null
) : SugarRequest()
