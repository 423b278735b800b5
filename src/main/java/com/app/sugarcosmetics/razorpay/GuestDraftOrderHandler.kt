package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.GuestDraftOrder
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * Sends the guest draft order, and the observer continues the payment from the activity.
 */
class GuestDraftOrderHandler(
    private val activity: NetBankingActivity,
    private val guESTDraftOrder: GuestDraftOrder
) : SugarHttpHandler(activity) {

    override fun execute() {
        activity.viewModel.createGuestDraftOrder(guESTDraftOrder)
            ?.observe(activity, GuestDraftOrderObserver(activity, this))
    }
}
