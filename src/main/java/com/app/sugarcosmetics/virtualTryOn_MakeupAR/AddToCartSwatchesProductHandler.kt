/*
 * Adds a ProductWithSwatches to the cart through productViewModel when execute runs, and routes
 * the result to AddToCartSwatchesProductObserver.
 */
package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddToCartSwatchesProductHandler(
    private val activity: VTOShadesMakeupARActivity,
    private val swatches: ProductWithSwatches
) : SugarHttpHandler(activity) {

    override fun execute() {
        val swatchesData = activity.productViewModel.addSwatchesToCart(swatches)
        // A null LiveData attaches no observer; otherwise the observation ends with the activity's
        // lifecycle.
        swatchesData?.observe(activity, AddToCartSwatchesProductObserver(activity, this))
    }



}
