/*
 * Passes the given query map to the view model's checkDelivery and hands the result to a
 * DeliveryCheckObserver tied to the activity's lifecycle.
 */
package com.app.sugarcosmetics.review.activity

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class DeliveryCheckHandler(
    private val activity: AllReviewActivity,
    private val params: HashMap<String, String>
) : SugarHttpHandler(activity) {
    override fun execute() {
        val observer = activity.getReviewViewModel().checkDelivery(params)
        observer?.observe(
            activity, DeliveryCheckObserver(
                activity,
                this
            )
        )
    }

}
