/*
 * Wraps a CustomerData under resbody as a Parcelable SugarResponse.
 */
package com.app.sugarcosmetics.entity.otp

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class MapUserWithPhoneNoResponseBody(
    var resbody: CustomerData? = null
) : SugarResponse(), Parcelable
