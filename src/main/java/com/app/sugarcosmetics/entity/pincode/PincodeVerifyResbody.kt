/*
 * Holds pincode_cod and pincode_prepaid as nullable Ints.
 */
package com.app.sugarcosmetics.entity.pincode

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PincodeVerifyResbody(
    var pincode_cod: Int? = null,
    var pincode_prepaid: Int? = null
) : Parcelable
