/*
 * Loads the loot banner through the secondary view model, observed by LootBannerObserver.
 */
package com.app.sugarcosmetics.collections

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class LootBannerHttpHandler(
    private val activity: CollectionActivityV2
) : SugarHttpHandler(activity) {
    override fun execute() {
        // loadLootBanner's result is observed without a null check, and the progressBar view is
        // looked up on each execute call.
        activity.secondaryViewModel.loadLootBanner()
            .observe(
                activity,
                LootBannerObserver(
                    activity, this,
                    activity.findViewById(R.id.progressBar)
                )
            )
    }
}
