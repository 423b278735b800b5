/*
 * Has the same fields as MapUserWithPhoneNo plus signature and otp strings, all defaulting to
 * null.
 */
package com.app.sugarcosmetics.entity.otp

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class MapUserWithPhoneNoV2(
    var phone_no: String? = null,
    var transactionId: String? = null,
    var userId: String? = null,
    var signature: String? = null,
    var otp: String? = null
) : SugarRequest()
