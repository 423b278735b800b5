/*
 * Fetches loot thank-you details with the given params and routes the reply to ThankYouObserver on
 * the activity's lifecycle. A null result attaches nothing.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import java.util.HashMap

class ThankYouHttpHandler(
    var fragment: HomeFragment_V2,
    var params: HashMap<String, String>,
) : SugarHttpHandler() {
    override fun execute() {
        fragment.minuteLootViewModel.fetchLootThankyou(params)?.observe(
            fragment.requireActivity(), ThankYouObserver(
                this, fragment, fragment.requireActivity()
            )
        )
    }
}
