/*
 * Has the same six fields as OtpUserRegister plus signature and otp strings; any field left unset
 * stays null.
 */
package com.app.sugarcosmetics.entity.login

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class OtpUserRegisterV2(
    var email: String? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var phone_no: String? = null,
    var transactionId: String? = null,
    var guestId: String? = null,
    var signature: String? = null,
    var otp: String? = null
) : SugarRequest()
