/*
 * Sends a swatches cart request via the fragment's view model. It routes the result to a
 * RemoveSwatchesFromCartObserver tied to the fragment's lifecycle.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context

import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RemoveSwatchesFromCartHandler(private val fragment: CartFragment,private val swatches: ProductWithSwatches,private val product: Product,context: Context): SugarHttpHandler(context) {
    /**
     * A null return from addSwatches leaves nothing observed, so no cart update or analytics
     * follow.
     */
    override fun execute() {
        var remove_single_product_from_cart = fragment.cartProductViewModel.addSwatches(swatches)
        remove_single_product_from_cart?.observe(fragment,
            RemoveSwatchesFromCartObserver(this,fragment,product,fragment.activity))
    }
}
