/*
 * Sends a single product to the loyalty model's addSingleProduct request when execute runs, and
 * observes the returned LiveData with a RemoveSingleProductFromCartObserver. The product itself is
 * forwarded only for that observer's analytics.
 */
package com.app.sugarcosmetics.cartscreen2

import androidx.lifecycle.LiveData

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RemoveSingleProductFromCartHandler(
    private val cartActivity: CartActivityV2, singleProduct: SingleProduct, val product: Product?
) : SugarHttpHandler(cartActivity, R.id.pgRelocateFromBag) {

    /**
     * Kept private; only execute reads it.
     */
    private val singleProduct = singleProduct

    /**
     * Null LiveData skips observation entirely, and the observer is tied to the activity's
     * lifecycle.
     */
    override fun execute() {
        val liveData: LiveData<CartDetailResponse>? = cartActivity.loyaltyModel.addSingleProduct(singleProduct)
        liveData?.observe(
            cartActivity,
            RemoveSingleProductFromCartObserver(cartActivity, this, product)
        )
    }

}
