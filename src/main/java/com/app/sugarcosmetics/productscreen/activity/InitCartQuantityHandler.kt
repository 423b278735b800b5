/*
 * Sends a cart-quantity update through the product ViewModel and feeds the result to a
 * CartCountObserver tied to this handler.
 */
package com.app.sugarcosmetics.productscreen.activity

import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

internal class InitCartQuantityHandler(private val activity: SwatchesShadeActivity,private val quantity: CartQuantity?) : SugarHttpHandler(activity) {
    override fun onPreExecute() {
    }

    override fun execute() {
        // With a null quantity no request is made and nothing is observed.
        val liveData = quantity?.let { activity.productViewModel.updateCartQuantity(it) }
        liveData?.observe(activity, CartCountObserver(activity, this))

    }

}
