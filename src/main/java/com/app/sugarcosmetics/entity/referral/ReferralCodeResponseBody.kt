/*
 * Referral code details: the code, a URL, an integer status, a benefits total, a UPI string and a
 * ReferralConfig, all nullable.
 */
package com.app.sugarcosmetics.entity.referral

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReferralCodeResponseBody(
    var referralCode: String? = null,
    var referralUrl: String? = null,
    var status: Int? = null,
    var totalBenefits: String? = null,
    var upi: String? = null,
    var config: ReferralConfig? = null
) : Parcelable
