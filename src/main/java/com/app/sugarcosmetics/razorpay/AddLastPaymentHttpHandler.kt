/*
 * Handles a click on the card-offer dialog by removing the applied offer from the cart and from
 * the list of payment methods.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * Sends the last-payment details through dortaRixViewModel.addLastPayment. LastPaymentObserver,
 * tied to the activity's lifecycle, receives the reply and is given this handler.
 */
class AddLastPaymentHttpHandler(private val activity:RazorPayActivityNew,private val details:LastPaymentDetails): SugarHttpHandler() {


    override fun execute() {
        activity.dortaRixViewModel.addLastPayment(details).observe(activity, LastPaymentObserver(activity, this))

    }
}
