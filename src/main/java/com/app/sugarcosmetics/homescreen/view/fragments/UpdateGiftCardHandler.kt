/*
 * Sends a gift card update through the cart fragment's view model and observes the returned result
 * with the fragment as lifecycle owner. Each result goes to an UpdateGiftCardCartObserver built
 * from this handler.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * Updates a gift card in the cart and observes the resulting cart details.
 */
class UpdateGiftCardHandler(
    private val cartFragment: CartFragment,
    private val giftCart: ProductWithGiftCard,
    context: Context
) : SugarHttpHandler(context) {

    override fun execute() {
        // If the view model returns null, the safe call skips observing, and no observer handles a
        // result.
        cartFragment.cartViewModel.requestGiftCardCart(giftCart)?.observe(
            cartFragment,
            UpdateGiftCardCartObserver(
                this,
                cartFragment,
                cartFragment.activity
            )
        )
    }
}
