/*
 * Sends the given draft order through placeCodOrder on the activity's draft-order view model and
 * observes the result with a PlacedOrderDetailsObserver tied to this handler. If the call returns
 * null, no observer is attached.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class PlacedOrderDetailsHandler(
        private val cartActivityAppV2: CartActivityV2,
        private val draftOrder: DraftOrder

) : SugarHttpHandler(cartActivityAppV2, R.id.progress_bar_shroud_layout) {
    override fun execute() {
        cartActivityAppV2.getDraftOrderViewModel().placeCodOrder(draftOrder)?.observe(
                cartActivityAppV2,
                PlacedOrderDetailsObserver(
                        cartActivityAppV2,
                        this
                )
        )
    }

}
