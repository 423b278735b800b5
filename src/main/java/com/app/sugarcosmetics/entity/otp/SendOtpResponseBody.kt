/*
 * Wraps a send-OTP result in resbody so it can travel as a SugarResponse.
 */
package com.app.sugarcosmetics.entity.otp

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class SendOtpResponseBody(
    val resbody: SendOtpResponse
) : SugarResponse()
