/*
 * Requests the thank-you data for the given params through the order view model and feeds the
 * response to LootThankYouObserver.
 */
package com.app.sugarcosmetics.dortarix_Test

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import java.util.HashMap

class LootThankYouHttpHandler(private val activity: DortaRixStatusActivity, private val params : HashMap<String, String>) : SugarHttpHandler() {
    override fun execute() {
        val value = DortaRixStatusActivity.getOrderViewModel(activity).fetchLootThankyou(params)
        value?.observe(activity, LootThankYouObserver(activity, this))
    }

}
