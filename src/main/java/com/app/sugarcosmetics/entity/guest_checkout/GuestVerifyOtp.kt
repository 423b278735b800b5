/*
 * Request body extending SugarRequest that sends contact details, a GuestDraftOrder, an otp and a
 * transactionId together with gclid and appInstanceId; every field is unset by default.
 */
package com.app.sugarcosmetics.entity.guest_checkout

import com.app.sugarcosmetics.entity.GuestDraftOrder
import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class GuestVerifyOtp(
    var phone_no: String? = null,
    var email: String? = null,
    var userId: String? = null,
    var name: String? = null,
    var draft_order: GuestDraftOrder? = null,
    var gclid: String? = null,
    var appInstanceId: String? = null,
    var otp: String? = null,
    var transactionId: String? = null
) : SugarRequest()
