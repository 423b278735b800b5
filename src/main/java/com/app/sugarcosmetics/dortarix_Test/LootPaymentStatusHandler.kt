/*
 * Fetches the payment status for the given params through the order view model, and observes the
 * result with a LootPaymentStatusObserver that carries the order id for analytics.
 */
package com.app.sugarcosmetics.dortarix_Test

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import java.util.HashMap

class LootPaymentStatusHandler(private val activity: DortaRixStatusActivity, private val params: HashMap<String, String>, private val orderId: String) : SugarHttpHandler() {
    override fun execute() {
        activity.orderViewModel.fetchPaymentStatus(params).observe(activity, LootPaymentStatusObserver(activity, this, orderId))

    }
}
