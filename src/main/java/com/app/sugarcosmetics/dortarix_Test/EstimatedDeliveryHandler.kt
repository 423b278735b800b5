/*
 * Wraps the pincode in an EstimatedDeliveryRequest and asks the activity's payment repository for
 * a delivery estimate. The reply goes to EstimatedDeliveryObserver, and a null result from the
 * repository means nothing is observed.
 */
package com.app.sugarcosmetics.dortarix_Test

import com.app.sugarcosmetics.entity.cart.EstimatedDeliveryRequest
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class EstimatedDeliveryHandler(
    private val pincode : String, private val activity: DortaRixPaymentActivity
) : SugarHttpHandler() {

    override fun execute() {
        val body = EstimatedDeliveryRequest(pincode)
        activity.paymentRepository.estimateDelivery(body)?.observe(
            activity,
            EstimatedDeliveryObserver(activity, this)
        )
    }
}
