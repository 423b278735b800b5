/*
 * Request that maps a customer for referral by device id, source app and phone number.
 */
package com.app.sugarcosmetics.entity.referral

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class ReferralMappingForCustomerRequest(
    var deviceId: String? = null,
    var sourceApp: String? = null,
    var phone_no: String? = null
) : SugarRequest()
