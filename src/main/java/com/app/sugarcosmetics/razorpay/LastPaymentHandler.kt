/*
 * Sends a record of the payment method just used through the net banking screen's view model and
 * watches the result with LastPaymentObserver.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class LastPaymentHandler(
    private val activity: NetBankingActivity,
    private val details: LastPaymentDetails
) : SugarHttpHandler(activity) {

    override fun execute() {
        val liveData = activity.viewModel.addLastPayment(details)
        liveData.observe(activity, LastPaymentObserver(activity, this))
    }
}
