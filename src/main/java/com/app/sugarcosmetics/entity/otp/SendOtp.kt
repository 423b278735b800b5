package com.app.sugarcosmetics.entity.otp

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class SendOtp(
    var phone_no: String? = null,
    var isTruecaller: Boolean? = null,
    var isGuest: Boolean? = null
) : SugarRequest()
