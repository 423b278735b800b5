/*
 * Starts a delivery check for the review screen: activity and requestParams must be set before
 * execute, which asks the product view model and observes the reply with ShareServiceObserver.
 */
package com.app.sugarcosmetics.productscreen.activity

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.product.DeliveryCheckResponse
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class ShareServiceHttpHandler : SugarHttpHandler() {
    lateinit var activity: ShareYourFeedBackActivity
    lateinit var requestParams: HashMap<String, String>
    override fun execute() {
        val checkDeliveryLiveData : LiveData<DeliveryCheckResponse>? = activity.productViewModel.checkDelivery(requestParams)
        checkDeliveryLiveData?.observe(activity, ShareServiceObserver(activity, this))
    }
}
