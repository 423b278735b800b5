/*
 * Sends a kit cart request through the fragment's view model. It passes the outcome to a
 * RemoveKitFromCartObserver, which refreshes the cart screen on success.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context

import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RemoveKitFromCartHandler(private val fragment: CartFragment,
                               private val kit: ProductWithKit,
                               private val product: Product,
                               context: Context) : SugarHttpHandler(context){
    /**
     * addKit returns a nullable observable. When it is null, no observer is attached, so no cart
     * refresh, toast or analytics event follows.
     */
    override fun execute() {
        var remove_single_product_from_cart = fragment.cartProductViewModel.addKit(kit)
        remove_single_product_from_cart?.observe(fragment,
            RemoveKitFromCartObserver(this,fragment,product,fragment.activity))
    }
}
