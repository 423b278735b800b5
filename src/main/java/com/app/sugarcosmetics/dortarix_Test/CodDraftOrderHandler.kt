/*
 * Places a cash-on-delivery order for the given draft through the cart view model. It hands the
 * reply to CodDraftOrderObserver and passes itself in as the handler.
 */
package com.app.sugarcosmetics.dortarix_Test

import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class CodDraftOrderHandler(
    private val activity: DortaRixPaymentActivity, private val order: DraftOrder
) : SugarHttpHandler() {

    override fun execute() {
        DortaRixPaymentActivity.cartViewModelOf(activity).placeCodOrder(order)
            ?.observe(activity, CodDraftOrderObserver(activity, this))
    }
}
