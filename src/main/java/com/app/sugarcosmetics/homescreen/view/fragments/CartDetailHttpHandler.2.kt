package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * Fetches cart details and passes the result to a blocking observer tied to the cart fragment.
 */
class CartDetailHttpHandler(
    private val cartFragment: CartFragment,
    appCompatActivity: FragmentActivity?
) : SugarHttpHandler(appCompatActivity, 2131362631)  {

    override fun execute() {
        val jsonBody = CartQuantity()
        // An empty CartQuantity is sent. If getCartDetail returns null, no observer is attached
        // and no callback runs.
        cartFragment.getPaymentHelper().getCartDetail(jsonBody)?.observe(
            cartFragment,
            CartDetailBlockingObserver(
                httpHandler = this,
                cartFragment = cartFragment,
                appCompatActivity = cartFragment.activity
            )
        )
    }
}
