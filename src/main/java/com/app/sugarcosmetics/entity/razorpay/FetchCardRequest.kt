/*
 * Request body that extends SugarRequest and carries a single nullable token.
 */
package com.app.sugarcosmetics.entity.razorpay

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class FetchCardRequest(
    var token: String? = null
) : SugarRequest()
