package com.app.sugarcosmetics.entity.referral

import com.app.sugarcosmetics.sugar_customs.SugarRequest
import kotlinx.parcelize.Parcelize

/** Travels to SuagrReferralService as a Parcelable extra, so it parcels as itself (not as SugarRequest). */
@Parcelize
data class ReferralMappingRequest(
    var referral_code: String? = null
) : SugarRequest()
