/*
 * Request body that sends the entered otp with the phone number and the transaction id for
 * verification.
 */
package com.app.sugarcosmetics.entity.otp

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.sugar_customs.SugarRequest

import kotlinx.parcelize.Parcelize

/**
 * whatsappOpt falls back to Constants.whatsappUpdateEnabled when omitted; the other three must be
 * passed, though each may be null.
 */
@Parcelize
data class VerifyOtpRequest(

    val otp: String?,

    val phone_no: String?,

    val transactionId: String?,

    val whatsappOpt: Int? = Constants.whatsappUpdateEnabled,

) : SugarRequest()
