/*
 * Loads the loot banner through the activity's loot view model. It observes the result with
 * LootBannerResponseObserver, which is given the activity's progressBar view.
 */
package com.app.sugarcosmetics.wishlist

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

internal class LootBannerHandler(private val activity: WishListActivity) : SugarHttpHandler(activity) {

    override fun execute() {
        (activity.lootViewModel.loadLootBanner().observe(activity, LootBannerResponseObserver(activity, this,
            activity.findViewById(R.id.progressBar)
        )))
    }
}
