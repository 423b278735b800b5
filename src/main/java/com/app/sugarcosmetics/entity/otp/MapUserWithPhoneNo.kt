/*
 * Sends phone_no, transactionId and userId as a SugarRequest body.
 */
package com.app.sugarcosmetics.entity.otp

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class MapUserWithPhoneNo(
    var phone_no: String? = null,
    var transactionId: String? = null,
    var userId: String? = null
) : SugarRequest()
