/*
 * Subscribes a LootBannerStatusObserver to the home view model's loot banner request, tied to the
 * fragment's view lifecycle.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class LootBannerStatusHttpHandler(
    private val homeFragment: HomeFragment_V2,
    context: Context
) : SugarHttpHandler(context) {

    override fun execute() {
        // Each execute calls loadLootBanner again and attaches a new observer; the progress bar is
        // null when the fragment has no view.
        homeFragment.getHomeViewModel().loadLootBanner()
            .observe(
                homeFragment.viewLifecycleOwner, LootBannerStatusObserver(
                    this,
                    homeFragment,
                    homeFragment.view?.findViewById(R.id.progressBar),
                    homeFragment.activity
                )
            )
    }

}
