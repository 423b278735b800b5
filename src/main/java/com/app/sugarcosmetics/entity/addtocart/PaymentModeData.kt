/*
 * Nullable strings for an offer id, discount type, payment mode, sub-mode and payment name,
 * parceled by @Parcelize.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentModeData(
    var offerId: String? = null,
    var discount_type: String? = null,
    var paymentMode: String? = null,
    var subPaymentMode: String? = null,
    var paymentName: String? = null
) : Parcelable
