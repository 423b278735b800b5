/*
 * Sends a single-product update through the cart fragment's view model and hands the returned
 * result to a SingleProductResponseObserver.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * Updates a single product in the cart and observes the resulting cart details.
 */
class UpdateSingleProductHandler(
    private val cartFragment: CartFragment,
    private val product: SingleProduct,
    context: Context
) :
    SugarHttpHandler(context) {
    override fun execute() {
        // The fragment is the lifecycle owner, so delivery follows the fragment's lifecycle, and a
        // null result from the view model means nothing is observed.
        cartFragment.cartViewModel.requestSingleProductCart(product)?.observe(
            cartFragment, SingleProductResponseObserver(
                this, cartFragment, cartFragment.activity
            )
        )
    }
}
