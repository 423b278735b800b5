/*
 * Submits a notify-me request for a product and hands the response to a NotifyMeObserver, which
 * also gets the selected variant for its analytics.
 */
package com.app.sugarcosmetics.productscreen.activity

import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

internal class NotifyMeHandler(
    private val activity: SwatchesShadeActivity,
    private val product: NotifyProduct,
    private val selectedVariant: Variants?
) : SugarHttpHandler(activity) {


    override fun execute() {
        val liveData = activity.productViewModel.notifyMe(product)
        // A null LiveData means no observer is attached.
        liveData?.observe(activity, NotifyMeObserver(activity, this,selectedVariant))
    }
}
