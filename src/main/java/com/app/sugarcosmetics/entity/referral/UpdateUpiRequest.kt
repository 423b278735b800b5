/*
 * Request that sends a UPI string along with the customer's first and last name, email and phone
 * number.
 */
package com.app.sugarcosmetics.entity.referral

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class UpdateUpiRequest(
    var upi: String? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var email: String? = null,
    var phone_no: String? = null
) : SugarRequest()
