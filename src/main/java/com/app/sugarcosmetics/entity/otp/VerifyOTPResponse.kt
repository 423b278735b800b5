/*
 * Parcelable SugarResponse for OTP verification, carrying an integer type and an optional
 * VerifyOTPResponsebody; both default to null.
 */
package com.app.sugarcosmetics.entity.otp

import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarResponse

import kotlinx.parcelize.Parcelize

@Parcelize
data class VerifyOTPResponse(

    var type: Int? = null,

    val resbody: VerifyOTPResponsebody? = null
) : SugarResponse(), Parcelable
