/*
 * Posts a draft order built by buildDraftOrderAlt through the activity's view model. The reply
 * goes, with the payment json, to PaymentWithoutOfferDraftObserver. The request is skipped when
 * buildDraftOrder returns null.
 */
package com.app.sugarcosmetics.dortarix_Test

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

import org.json.JSONObject

class PaymentWithoutOfferHandler(
    private val activity: DortaRixPaymentActivity, private val json: JSONObject
) : SugarHttpHandler() {

    override fun execute() {
        if (activity.buildDraftOrder() != null) {
            println("Draft Order Object${activity.buildDraftOrderAlt()}")
            DortaRixPaymentActivity.viewModelOf(activity).createDraftOrder(activity.buildDraftOrderAlt()!!).observe(activity, PaymentWithoutOfferDraftObserver(activity, this, json))
        }
    }
}
