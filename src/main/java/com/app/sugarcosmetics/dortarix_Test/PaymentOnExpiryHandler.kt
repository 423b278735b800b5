/*
 * Builds a draft order from the activity and posts it through the activity's view model. The reply
 * goes, with the payment json, to PaymentOnExpiryDraftObserver. When buildDraftOrder returns null,
 * no request is made.
 */
package com.app.sugarcosmetics.dortarix_Test

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

import org.json.JSONObject

class PaymentOnExpiryHandler(
    private val activity: DortaRixPaymentActivity, private val json: JSONObject
) : SugarHttpHandler() {

    override fun execute() {
        if (activity.buildDraftOrder() != null) {
            println("Draft Order Object${activity.buildDraftOrder()}")
            DortaRixPaymentActivity.viewModelOf(activity).createDraftOrder(activity.buildDraftOrder()!!).observe(activity, PaymentOnExpiryDraftObserver(activity, this, json))
        }
    }
}
