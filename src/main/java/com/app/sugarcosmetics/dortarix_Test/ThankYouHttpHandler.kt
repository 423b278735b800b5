/*
 * Fetches the thank-you page for the draft order's receipt and passes the response to
 * ThankYouObserver; it throws if resbody or receipt is null.
 */
package com.app.sugarcosmetics.dortarix_Test

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class ThankYouHttpHandler(private val activity: DortaRixStatusActivity): SugarHttpHandler() {
    override fun execute() {
        DortaRixStatusActivity.getOrderViewModel(activity).fetchThankyouPage(activity.getDraftOrder().resbody?.receipt!!)
            ?.observe(activity, ThankYouObserver(activity, this))

    }

}
