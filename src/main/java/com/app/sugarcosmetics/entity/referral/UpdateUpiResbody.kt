/*
 * Parcelable result of the UPI update, holding a single nullable upi string.
 */
package com.app.sugarcosmetics.entity.referral

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UpdateUpiResbody(
    var upi: String? = null
) : Parcelable
