/*
 * Starts the swatch add-to-cart request through the activity's product view model and sends its
 * LiveData result to an AddToCartResponseObserver built from this handler.
 */
package com.app.sugarcosmetics.productscreen.activity

import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddToCartHandler(
    private val activity: SwatchesShadeActivity,
    private val swatches: ProductWithSwatches) : SugarHttpHandler(activity) {
    override fun execute() {
        val liveData = activity.productViewModel.addSwatchesToCart(swatches)
        liveData?.observe(activity, AddToCartResponseObserver(activity, this))
    }
}
