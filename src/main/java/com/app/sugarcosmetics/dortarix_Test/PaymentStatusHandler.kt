package com.app.sugarcosmetics.dortarix_Test

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import java.util.HashMap

class PaymentStatusHandler(private val activity: DortaRixStatusActivity, private val params: HashMap<String, String>, private val orderId: String) : SugarHttpHandler() {
    /**
     * Queries the regular payment status. The order id only reaches failure analytics.
     */
    override fun execute() {
        activity.orderViewModel.fetchPaymentStatusWithRetry(params).observe(activity, PaymentStatusObserver(activity, this, orderId))

    }
}
