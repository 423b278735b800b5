package com.app.sugarcosmetics.entity.otp

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class SendOtp(
    var phone_no: String? = null,
    var isTruecaller: Boolean? = null,
    var isGuest: Boolean? = null,
    // copied from the last send's reply, so that a resend tells the server the same channel
    var platform: String? = null,
    var user_status: Int? = null
) : SugarRequest()
