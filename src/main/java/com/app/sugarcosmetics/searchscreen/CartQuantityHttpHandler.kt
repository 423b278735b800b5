/*
 * Sends a cart quantity update through the activity's product view model and observes the reply
 * with CartQuantityObserver, bound to the activity's lifecycle.
 */
package com.app.sugarcosmetics.searchscreen

import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class CartQuantityHttpHandler(
    private val activity: UpdateSearchScreenActivity,
    private val quantity: CartQuantity
) :
    SugarHttpHandler(activity) {
    override fun execute() {
        // If the view model returns null, no observer is attached and nothing more happens.
        activity.productViewModel.updateCartQuantity(quantity)
            ?.observe(activity, CartQuantityObserver(activity, this))

    }

    override fun onPreExecute() {
    }
}
