/*
 * Fetches rating data for the given map through AllPhotosActivity's view model and observes it
 * with a RatingCountsObserver that also receives the activity's progressBar view.
 */
package com.app.sugarcosmetics.review.activity

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RatingCountsHandler(
    private val activity: AllPhotosActivity, private val map: Map<String, String>
) : SugarHttpHandler(activity) {
    override fun execute() {
        val observer = activity.getViewModel().fetchRating(map)
        observer?.observe(
            activity, RatingCountsObserver(
                activity,
                this,
                activity.findViewById(R.id.progressBar)
            )
        )
    }

}
