/*
 * Wraps a CustomerData under resbody, the same shape as LoginResponse, as a Parcelable
 * SugarResponse.
 */
package com.app.sugarcosmetics.entity.login

import android.os.Parcelable
import com.app.sugarcosmetics.entity.otp.CustomerData
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class RegistrationResponse(
    var resbody: CustomerData? = null
) : SugarResponse(), Parcelable
