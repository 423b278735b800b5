/*
 * Holds a customer's id, token, refresh_token, email, names and phone as nullable strings; login,
 * registration and phone-mapping responses wrap it under resbody.
 */
package com.app.sugarcosmetics.entity.otp

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomerData(
    var id: String? = null,
    var token: String? = null,
    var refresh_token: String? = null,
    var email: String? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var phone: String? = null
) : Parcelable
