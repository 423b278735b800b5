/*
 * Submits a notify-me request for the NotifyProduct through productViewModel when execute runs.
 * The Product and Variants are not part of the request; they are carried to
 * NotifyMeProductObserver for analytics.
 */
package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class NotifyMeClickHandler (private val activity: VTOShadesMakeupARActivity,private val notifyProduct: NotifyProduct,
                            private val product: Product?,
                            private val variants: Variants?):
    SugarHttpHandler(activity) {
    override fun execute() {
        val notifyMeClickHandler = activity.productViewModel.notifyMe(notifyProduct)
        // Nothing is observed if the view model returns a null LiveData.
        notifyMeClickHandler?.observe(
            activity,
            NotifyMeProductObserver(activity, this,product,variants)
        )
    }


}
