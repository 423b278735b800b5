package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RecentlyViewedProductsHttpHandler(
    private val productIds: String?,
    private val homeFragment: HomeFragment_V2,
    context: Context
) : SugarHttpHandler(context, R.id.fragment_home) {

    override fun execute() {
        // With null ids, no request is made and no observer is attached.
        if (productIds != null) {
            // The fragment is the lifecycle owner here, so this observer is removed when the
            // fragment is destroyed.
            homeFragment.getProductScreenViewModel()
                .fetchRecentlyViewed(productIds)
                ?.observe(
                    homeFragment, RecentlyViewedProductsObserver(
                        this, homeFragment, homeFragment.requireActivity()
                    )
                )
        }
    }

}
