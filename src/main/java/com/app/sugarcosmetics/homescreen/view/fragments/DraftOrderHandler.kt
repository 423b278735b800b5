package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * Posts a draft order and hands itself, with the cart, payment mode and address, to the observer
 * that handles the reply.
 */
class DraftOrderHandler(
    private val fragment: CartFragment,
    private val draftOrder: DraftOrder,
    private val cart: Cart,
    private val paymentMode: String,
    private val address: Address,
    context: Context) : SugarHttpHandler(
    context) {

    override fun execute() {
        // The observer is tied to the fragment's lifecycle. A null LiveData means nothing is
        // observed.
        fragment.analyticsTracker.createDraftOrder(draftOrder)?.observe(fragment,
            DraftOrderObserver(this,fragment, cart,paymentMode,address,fragment.activity))
    }
}
