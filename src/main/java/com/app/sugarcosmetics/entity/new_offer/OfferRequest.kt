/*
 * Sends an offer code, page number and type as a SugarRequest body.
 */
package com.app.sugarcosmetics.entity.new_offer

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class OfferRequest(
    var code: String? = null,
    var page: Int? = null,
    var type: String? = null
) : SugarRequest()
