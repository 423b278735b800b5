/*
 * Holds the account data returned once an OTP is verified: contact details, names, id, access and
 * refresh tokens, saved addresses and a status code. It is Parcelable, so it can be put into
 * Android Intents and Bundles.
 */
package com.app.sugarcosmetics.entity.otp

import android.os.Parcelable

import com.app.sugarcosmetics.entity.address.Address

import kotlinx.parcelize.Parcelize

/**
 * addresses is the only property with no default and no null type, so every construction must
 * supply a list, even an empty one.
 */
@Parcelize
data class VerifyOTPResponsebody(

    var phone: String? = null,

    val customerData: ArrayList<CustomerData>? = null,

    val secret: String? = null,

    var email: String? = null,

    var first_name: String? = null,

    var id: Long? = null,

    var last_name: String? = null,

    var refresh_token: String? = null,

    var token: String? = null,

    var transactionId: String? = null,

    var platform: String? = null,

    val addresses: ArrayList<Address>,

    val user_status: Int? = null
) : Parcelable
