/*
 * Sends the stored last-payment details through the activity's payment view model and passes the
 * returned live data to a LastPaymentObserver tied to this handler.
 */
package com.app.sugarcosmetics.dortarix_Test

import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class LastPaymentHandler constructor(private val activity: DortaRixStatusActivity, private val details: LastPaymentDetails) : SugarHttpHandler() {
    override fun execute() {
        activity.paymentViewModel.addLastPayment(details).observe(activity, LastPaymentObserver(activity, this))

    }
}
