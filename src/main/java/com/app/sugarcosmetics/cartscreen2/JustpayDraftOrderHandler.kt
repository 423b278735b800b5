/*
 * Creates a draft order through the activity's draft-order view model and observes the result with
 * a JustpayDraftOrderObserver. Only the draft order is sent. The cart, payment mode and address
 * are kept here only so they can be passed to the observer for the step that follows.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class JustpayDraftOrderHandler(
    private val cartActivityAppV2: CartActivityV2,
    private val draftOrder: DraftOrder,
    private val cart: Cart,
    private val paymentMode: String,
    private val address: Address
) : SugarHttpHandler(cartActivityAppV2, R.id.progress_bar_shroud_layout) {
    override fun execute() {
        // If createDraftOrder returns null, no observer is attached.
        cartActivityAppV2.getDraftOrderViewModel().createDraftOrder(draftOrder)?.observe(
            cartActivityAppV2,
            JustpayDraftOrderObserver(
                cartActivityAppV2, this, cart, paymentMode, address
            )
        )
    }

}
