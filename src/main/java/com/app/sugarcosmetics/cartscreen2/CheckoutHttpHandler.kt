/*
 * Starts checkout from the cart screen: execute posts an empty CartQuantity through
 * cartViewModel.updateCart and observes the result with CheckoutResponseObserver.
 */
package com.app.sugarcosmetics.cartscreen2

import android.view.View
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class CheckoutHttpHandler(private val activity: CartActivityV2, private val view: View)
    : SugarHttpHandler(activity, R.id.button_checkout) {
    override fun execute() {
            // If updateCart returns null, no observer is attached and nothing further happens.
            activity.cartViewModel.updateCart(CartQuantity())?.observe(activity, CheckoutResponseObserver(activity, this, view))
        }
}
