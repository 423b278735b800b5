/*
 * Starts the cash-on-delivery order request for the draft order and routes its result to
 * CodOrderObserver.
 */
package com.app.sugarcosmetics.dortarix_Test

import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class CodOrderHttpHandler(private val activity: DortaRixStatusActivity,val order: DraftOrder): SugarHttpHandler() {
    override fun execute() {
        // If placeCodOrder returns null, nothing is observed and no observer is attached.
        DortaRixStatusActivity.getPaymentViewModel(activity).placeCodOrder(order)?.observe(activity, CodOrderObserver(activity, this))
    }

}
