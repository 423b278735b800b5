/*
 * Adds one SingleProduct to the cart through productViewModel when the SugarHttpHandler base runs
 * execute, and routes the result to AddToCartSingleProductObserver.
 */
package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddToCartSingleProductHandler(
    private val activity: VTOShadesMakeupARActivity,
    private val singleProduct: SingleProduct
) : SugarHttpHandler(activity) {


    override fun execute() {
        val singleProduct = activity.productViewModel.addSingleProductToCart(singleProduct)
        // A null LiveData attaches no observer; otherwise the observation ends with the activity's
        // lifecycle.
        singleProduct?.observe(activity, AddToCartSingleProductObserver(activity, this))

    }

}
