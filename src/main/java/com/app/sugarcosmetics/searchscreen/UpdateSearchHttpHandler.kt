/*
 * Requests the data for the search screen's history, trending, hot-pick and wishlist sections, and
 * observes it with UpdateSearchObserver, which uses the progressBar view as its loading indicator.
 */
package com.app.sugarcosmetics.searchscreen

import android.view.View
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class UpdateSearchHttpHandler(activity: UpdateSearchScreenActivity) : SugarHttpHandler(activity) {
    /**
     * Kept as a property because execute needs the activity after construction.
     */
    private val activity = activity

    override fun execute() {
        activity.searchViewModel.requestUpdateSearch()
            ?.observe(
                activity,
                UpdateSearchObserver(
                    activity,
                    this,
                    activity.findViewById<View>(R.id.progressBar),
                )
            )
    }
}
