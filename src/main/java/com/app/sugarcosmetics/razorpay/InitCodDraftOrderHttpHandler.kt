/*
 * Starts a cash-on-delivery order for the given draft order through
 * dortaRixViewModel.initCodDraftOrder. InitCodDraftOrderObserver is attached with the activity as
 * its lifecycle owner. If the returned LiveData is null, the safe call skips observing and no
 * result arrives.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class InitCodDraftOrderHttpHandler(
    private val activity: RazorPayActivityNew,
    private val order: DraftOrder
) : SugarHttpHandler() {


    /**
     * The observer handles the cash-on-delivery result.
     */
    override fun execute() {
        activity.dortaRixViewModel.initCodDraftOrder(order)
            ?.observe(activity, InitCodDraftOrderObserver(activity, this))
    }
}
