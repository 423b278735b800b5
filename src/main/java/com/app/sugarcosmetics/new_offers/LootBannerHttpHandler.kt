/*
 * Requests the loot banner from the offers view model and observes the reply with a
 * LootBannerObserver on the fragment's view lifecycle, passing it the page progress bar.
 */
package com.app.sugarcosmetics.new_offers

import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

public class LootBannerHttpHandler(private val offersFragment: OffersFragment,activity: FragmentActivity?):
    SugarHttpHandler(activity) {

    override fun execute() {
        val liveData = offersFragment.offersViewModel.loadLootBanner()
        // viewLifecycleOwner throws when the fragment has no view, so execute needs a created
        // view.
        liveData.observe(offersFragment.viewLifecycleOwner, LootBannerObserver(offersFragment, offersFragment.view?.findViewById<ProgressBar>(R.id.progressBar),offersFragment.activity,this))
    }
}
