/*
 * When the base SugarHttpHandler calls execute, this sends the kit to the loyalty model's addKit
 * request and hands the returned LiveData to a RemoveKitFromCartObserver.
 */
package com.app.sugarcosmetics.cartscreen2

import androidx.lifecycle.LiveData

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RemoveKitFromCartHandler(
    private val cartActivity: CartActivityV2,
    private val kit: ProductWithKit,
    private val product: Product?
) : SugarHttpHandler(cartActivity, R.id.pgRelocateFromBag) {

    /**
     * A null LiveData means nothing is observed and no response handling runs; observation is
     * bound to the activity's lifecycle, and each execute call registers a new observer.
     */
    override fun execute() {
        val liveData: LiveData<CartDetailResponse>? = cartActivity.loyaltyModel.addKit(kit)
        liveData?.observe(
            cartActivity,
            RemoveKitFromCartObserver(cartActivity, this, product)
        )
    }
}
