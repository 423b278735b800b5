/*
 * Sends the Paytm draft order request for the given DraftOrder and passes the reply to
 * PaytmDraftOrderObserver.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class PaytmDraftOrderHandler(
    private val activity: RazorPayActivityNew,
    private val order: DraftOrder
) : SugarHttpHandler() {
    override fun execute() {
        val viewModel = activity.dortaRixViewModel
        // Nothing is observed when the view model returns null.
        viewModel.createPaytmDraftOrder(order)?.observe(
            activity, PaytmDraftOrderObserver(
                activity,
                this
            )
        )
    }
}
