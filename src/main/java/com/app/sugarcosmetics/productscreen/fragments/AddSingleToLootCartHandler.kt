/*
 * Sends an add-to-cart request for one product and passes the result to an
 * AddSingleToLootCartObserver. The constructor stores the fragment and product. execute gets a
 * LiveData from the fragment's cartViewModel and observes it with the fragment as lifecycle owner,
 * so delivery follows the fragment's lifecycle.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.R

class AddSingleToLootCartHandler : SugarHttpHandler {
    private var product: SingleProduct? = null
    private var fragment: ProductFragment? = null

    constructor(
        fragment: ProductFragment,
        product: SingleProduct,
        activity: FragmentActivity
    ) : super(activity, R.id.root) {
        this.fragment = fragment
        this.product = product
    }

    override fun execute() {
        fragment?.let {
            // If the product, cartViewModel or addToCart result is null, nothing is observed and
            // no observer callback runs.
            val productViewModel: LiveData<ProductAddToCartResponse>? = product?.let { fragment?.cartViewModel?.addToCart(it) }
            productViewModel?.observe(fragment!!, AddSingleToLootCartObserver(this,fragment!!, fragment!!.activity))
        }
    }
}
