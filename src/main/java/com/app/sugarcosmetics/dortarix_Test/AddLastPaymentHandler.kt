/*
 * Sends the given last-payment details through the activity's payment view model and observes the
 * returned live data with a LastPaymentObserver tied to this handler.
 */
package com.app.sugarcosmetics.dortarix_Test

import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddLastPaymentHandler (override val context: DortaRixPaymentActivity, private val paymentDetails: LastPaymentDetails) : SugarHttpHandler() {

    override fun execute() {
        context.getPaymentViewModel()
            .addLastPayment(paymentDetails)
            .observe(context, LastPaymentObserver(context, this))
    }
}
