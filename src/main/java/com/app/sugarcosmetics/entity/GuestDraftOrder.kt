/*
 * Request body for a guest draft order, extending SugarRequest. It holds email, mobile number,
 * payment type and gateway, amount, offer id, billing and shipping Address, both sessionId and
 * session_id, a token, and identifiers such as gclid and appInstanceId; every field defaults to
 * null.
 */
package com.app.sugarcosmetics.entity

import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class GuestDraftOrder(
    var customer_email: String? = null,
    var payment_type: String? = null,
    var payment_gateway: String? = null,
    var txn_amount: String? = null,
    var offerId: String? = null,
    var mobile_no: String? = null,
    var billing_address: Address? = null,
    var shipping_address: Address? = null,
    var sessionId: String? = null,
    var session_id: String? = null,
    var token: String? = null,
    var gclid: String? = null,
    var advertisingId: String? = null,
    var fbp: String? = null,
    var fbc: String? = null,
    var appInstanceId: String? = null
) : SugarRequest()
