/*
 * Sends the swatch product through the activity's bag view model and observes the returned
 * LiveData with a LootCartResponseObserver built from this handler.
 */
package com.app.sugarcosmetics.productscreen.activity

import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class LootCartHandler(
    private val activity: SwatchesShadeActivity,
    private val swatches: ProductWithSwatches) : SugarHttpHandler(activity) {
    override fun execute() {
        val liveData = activity.bagViewModel.addSwatchProductToCart(swatches)
        liveData?.observe(activity, LootCartResponseObserver(activity, this))
    }
}
