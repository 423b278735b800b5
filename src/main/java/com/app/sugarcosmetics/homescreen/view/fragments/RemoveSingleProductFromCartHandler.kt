/*
 * Sends a single-product cart request through the fragment's view model. It hands the outcome to a
 * RemoveSingleProductFromCartObserver for the cart refresh and analytics.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context

import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RemoveSingleProductFromCartHandler(private val fragment: CartFragment,
                                         private val singleProduct: SingleProduct,
                                         private val product: Product,
                                         context: Context) : SugarHttpHandler(context){
    /**
     * If addSingleProduct returns null, nothing is observed and no callback runs. Otherwise the
     * observer is registered with the fragment as lifecycle owner.
     */
    override fun execute() {
        var remove_single_product_from_cart = fragment.cartProductViewModel.addSingleProduct(singleProduct)
        remove_single_product_from_cart?.observe(fragment,
            RemoveSingleProductFromCartObserver(this,fragment,product,fragment.activity))
    }
}
