package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * Updates a kit product in the cart and observes the resulting cart details.
 */
class UpdateProductWithKitHandler(
    private val cartFragment: CartFragment,
    private val kit: ProductWithKit,
    context: Context
) :
    SugarHttpHandler(context) {
    /**
     * Nothing is observed when updateProductWithKit returns null; otherwise the observer follows
     * the fragment's lifecycle.
     */
    override fun execute() {
        cartFragment.cartViewModel.requestKitCart(kit)?.observe(
            cartFragment, KitResponseObserver(
                this, cartFragment, cartFragment.activity
            )
        )
    }
}
