/*
 * Starts a notify-me request for a product through the activity's collection view model. It
 * observes the reply, tied to the activity's lifecycle, with a NotifyProductObserver that receives
 * this handler and the product.
 */
package com.app.sugarcosmetics.collections

import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

internal class NotifyProductHttpHandler(
    private val activity: CollectionActivityV2,
    private val notifyProduct: NotifyProduct,
    private val product: Product?
) : SugarHttpHandler(activity) {
    override fun execute() {
        val data = activity.collectionViewModel.notifyMe(notifyProduct)
        // If notifyMe returns null, nothing is observed, and no toast or analytics follows.
        data?.observe(
            activity,
            NotifyProductObserver(
                activity,
                this,
                product
            )
        )
    }
}
