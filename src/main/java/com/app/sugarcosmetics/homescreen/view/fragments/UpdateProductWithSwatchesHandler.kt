package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * Updates a product with swatches in the cart and observes the resulting cart details.
 */
class UpdateProductWithSwatchesHandler(
    private val cartFragment: CartFragment,
    private val swatches: ProductWithSwatches,
    context: Context
) :
    SugarHttpHandler(context) {
    /**
     * Nothing is observed when updateProductWithSwatches returns null; otherwise the observer
     * follows the fragment's lifecycle.
     */
    override fun execute() {
        cartFragment.cartViewModel.requestSwatchesCart(swatches)
            ?.observe(cartFragment, SwatchesResponseObserver(this, cartFragment, cartFragment.activity))
    }
}
