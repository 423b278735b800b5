/*
 * Referral summary: a total amount kept as a string, plus the ReferredTo entries.
 */
package com.app.sugarcosmetics.entity.referral

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FetchReferralResponseResbody(
    var totalAmount: String? = null,
    var referredTo: ArrayList<ReferredTo>? = null
) : Parcelable
