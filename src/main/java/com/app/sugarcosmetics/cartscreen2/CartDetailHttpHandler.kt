/*
 * Runs a cart update with an empty CartQuantity and observes the returned data with a
 * CartDetailObserver. That observer keeps the clicked view so it can read the checkout limits from
 * the view's tag.
 */
package com.app.sugarcosmetics.cartscreen2

import android.view.View
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * HTTP handler for cart detail fetching
 */
class CartDetailHttpHandler(
    private val cartActivity: CartActivityV2,
    private val clickedView: View
) : SugarHttpHandler(cartActivity, R.id.snackbar_root) {
    override fun execute() {
        cartActivity.cartViewModel.updateCart(CartQuantity())?.observe(
            cartActivity,
            CartDetailObserver(cartActivity, this, clickedView)
        )
    }
}
