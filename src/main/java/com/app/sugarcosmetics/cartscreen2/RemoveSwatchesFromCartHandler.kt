/*
 * On execute, this submits the swatches to the loyalty model's addSwatches request and observes
 * the resulting LiveData with a RemoveSwatchesFromCartObserver. The product is passed along only
 * for that observer's analytics.
 */
package com.app.sugarcosmetics.cartscreen2

import androidx.lifecycle.LiveData

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RemoveSwatchesFromCartHandler(
    private val cartActivity: CartActivityV2,
    private val swatches: ProductWithSwatches,
    private val product: Product?
) : SugarHttpHandler(cartActivity, R.id.pgRelocateFromBag) {

    /**
     * If the model returns null, no observer is attached; otherwise delivery follows the
     * activity's lifecycle, and every call adds another observer.
     */
    override fun execute() {
        val liveData: LiveData<CartDetailResponse>? = cartActivity.loyaltyModel.addSwatches(swatches)
        liveData?.observe(
            cartActivity,
            RemoveSwatchesFromCartObserver(cartActivity, this, product)
        )
    }
}
