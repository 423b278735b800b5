/*
 * Shows or hides the recently viewed section of the product screen from a server response. A
 * statusId of 0 hides the section and stops. Otherwise the list is stored on the fragment, shown
 * if the fragment is attached, and its size sent to two analytics trackers. A feature flag can
 * hide the section again at the end.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.base.FeatureFlags
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct
import com.app.sugarcosmetics.entity.product.RecentlyViewedProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

/**
 * Observer for fetching and handling recently viewed products.
 */
class RecentlyViewedProductsObserver(
    httpHandler: RecentlyViewedProductsHttpHandler,
    private val fragment: ProductFragment,
    activity: FragmentActivity,
) :
    SugarNonBlockingUiNetworkObserver<RecentlyViewedProductResponse, RefreshTokenMainRespone>(
        null,
        activity as AppCompatActivity, httpHandler
    ) {

    override fun responseIsOkWithSuccessFromSugarServer(response: RecentlyViewedProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        if(response?.statusId==0){
            fragment.fragmentProductBinding.includedBinding.recentlyViewedSection.visibility=View.GONE
            return
        }
        else{
            fragment.fragmentProductBinding.includedBinding.recentlyViewedSection.visibility=View.VISIBLE

        }
        // The list is stored even when the fragment is not added, but only shown when it is.
        fragment.setRecentlyViewed(response?.resbody as ArrayList<RecentlyViewedProduct>)
        if (fragment.isAdded) {
            fragment.showRecentlyViewed(fragment.recentlyViewedProducts())
        }

        AnalyticsTracker3.trackRecentlyViewed(
            fragment.requireContext(), fragment.recentlyViewedProducts().size
        )
        AnalyticsTracker2.logRecentlyViewed(
            fragment.requireContext(), fragment.recentlyViewedProducts().size
        )

        // Hiding happens after the list was shown and tracked, so analytics still count it.
        if (FeatureFlags.isFlagEnabled() == true) {
            fragment.fragmentProductBinding.includedBinding.recentlyViewedSection.visibility=View.GONE
        }
    }

    /**
     * No base call and no change: the section keeps its earlier visibility.
     */
    override fun responseIsOkWithFailFromSugarServer(response: RecentlyViewedProductResponse?) {
    }
}
