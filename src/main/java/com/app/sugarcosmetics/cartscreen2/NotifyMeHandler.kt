/*
 * Asks the activity's product-screen view model to register a notify-me request. It observes the
 * returned LiveData with a NotifyMeObserver that carries the product for analytics.
 */
package com.app.sugarcosmetics.cartscreen2

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

public class NotifyMeHandler(val activity:CartActivityV2, val notifyProduct: NotifyProduct, val product: Product) : SugarHttpHandler(activity, R.id.fragment_cart_holder) {
    override fun execute() {
        val notifyProductLive: LiveData<NotifyProductResponse>? = activity.productScreenViewModel.notifyMe(notifyProduct)
        // When the view model returns null, nothing is observed.
        notifyProductLive?.observe(activity,NotifyMeObserver(activity,this, product))
    }
}
