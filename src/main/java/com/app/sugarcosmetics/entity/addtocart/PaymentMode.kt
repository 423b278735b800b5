/*
 * Holds a razorpay_offers flag, removed_coupon_amt as a String and nested PaymentModeData.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentMode(
    var razorpay_offers: Boolean? = null,
    var removed_coupon_amt: String? = null,
    var data: PaymentModeData? = null
) : Parcelable
