/*
 * Wraps a PincodeVerifyResbody under resbody as a Parcelable SugarResponse.
 */
package com.app.sugarcosmetics.entity.pincode

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class PincodeVerifyResponse(
    var resbody: PincodeVerifyResbody? = null
) : SugarResponse(), Parcelable
