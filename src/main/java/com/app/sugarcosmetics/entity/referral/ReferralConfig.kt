/*
 * Referral configuration strings: a message, three banner_Referral entries and terms and
 * conditions, each nullable and parcelled by Parcelize.
 */
package com.app.sugarcosmetics.entity.referral

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReferralConfig(
    var message: String? = null,
    var banner_Referral_Status: String? = null,
    var banner_Referral_Instruction: String? = null,
    var banner_Referral_GetStarted: String? = null,
    var termsAndConditions: String? = null
) : Parcelable
