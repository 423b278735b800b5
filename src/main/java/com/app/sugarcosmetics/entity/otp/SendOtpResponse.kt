/*
 * Returns a transactionId, a user_status Int and a platform string; the latter two share names
 * with SendOtp fields.
 */
package com.app.sugarcosmetics.entity.otp

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SendOtpResponse(
    var transactionId: String? = null,
    var user_status: Int? = null,
    var platform: String? = null
) : Parcelable
