/*
 * Asks the activity's cart view model for a cart update and hands the result to a
 * CartDetailObserver tied to this handler. If updateCart returns null, nothing is observed.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class CartDetailHandler(
    private val cartActivityAppV2: CartActivityV2
) : SugarHttpHandler(cartActivityAppV2, R.id.progress_bar_shroud_layout) {
    override fun execute() {
        cartActivityAppV2.cartViewModel.updateCart(CartQuantity(null, 1, null))
            ?.observe(cartActivityAppV2, CartDetailObserver(cartActivityAppV2, this))
    }
}
