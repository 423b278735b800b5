/*
 * Request carrying a nullable referral_code, kept as a type separate from ReferralRequest.
 */
package com.app.sugarcosmetics.entity.referral

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class ReferrralMappingRequestUserLogin(
    var referral_code: String? = null
) : SugarRequest()
