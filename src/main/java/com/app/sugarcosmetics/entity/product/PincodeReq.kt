/*
 * Request body holding one pincode as a string, so leading zeros survive. It is parcelable through
 * @Parcelize.
 */
package com.app.sugarcosmetics.entity.product

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarRequest
import kotlinx.parcelize.Parcelize

@Parcelize
data class PincodeReq(
    var pincode: String? = null
) : SugarRequest(), Parcelable
