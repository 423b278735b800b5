/*
 * Sends a CustomerOrderRatingRequest built from the activity's sku and order id through the review
 * view model's rateOrder, and observes the result with a DeleteReviewObserver tied to the
 * activity's lifecycle.
 */
package com.app.sugarcosmetics.review.activity

import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingRequest
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class DeleteReviewHandler(
    private val activity: AllReviewActivity
) : SugarHttpHandler(activity) {
    /**
     * If rateOrder returns null, no observer is attached and nothing further happens.
     */
    override fun execute() {
        val observer = activity.getReviewViewModel().rateOrder(
            CustomerOrderRatingRequest(
                activity.getSku(),
                activity.getOrderId()
            )
        )
        observer?.observe(
            activity, DeleteReviewObserver(
                activity,
                this
            )
        )
    }

}
