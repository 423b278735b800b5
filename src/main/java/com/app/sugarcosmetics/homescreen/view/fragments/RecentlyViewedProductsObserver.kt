/*
 * Receives the recently viewed products response, stores the list in the fragment, republishes it
 * through recentlyViewedLiveData and reports its size to two analytics trackers. No progress bar
 * is passed to the base observer. A server failure only prints the message and status, without
 * calling the superclass.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct
import com.app.sugarcosmetics.entity.product.RecentlyViewedProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

class RecentlyViewedProductsObserver(
    handler: RecentlyViewedProductsHttpHandler,
    private val homeFragment: HomeFragment_V2,
    activity: FragmentActivity?,
) :
    SugarNonBlockingUiNetworkObserver<RecentlyViewedProductResponse, RefreshTokenMainRespone>(
        null, activity as AppCompatActivity,
        handler
    ) {

    override fun responseIsOkWithFailFromSugarServer(response: RecentlyViewedProductResponse?) {
        println(
            "Call GetRecentlyViewedProducts 1 " + response?.message + " + " +
                    response?.statusId
        )

    }

    override fun responseIsOkWithSuccessFromSugarServer(response: RecentlyViewedProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)

        // Only statusId 0 counts as a server error; a null statusId or any other value is treated
        // as success, so statusId 1 stores the list while statusId 0 skips every step below.
        val isErrorServer = response?.statusId != null && response.statusId == 0

        if (!isErrorServer) {
            // resbody is cast without a check to java.util.ArrayList, so a null body or another
            // collection type throws here.
            homeFragment
                .setRecentlyViewedProducts(response?.resbody as java.util.ArrayList<RecentlyViewedProduct>)

            println(
                "HomeFrag>RecentlyViewedProductList: " + homeFragment.recentlyViewed
                    .size
            )

            // The list is stored first and then read back from homeFragment.recentlyViewed, so the
            // LiveData and both tracked counts reflect what the fragment holds.
            homeFragment.recentlyViewedLiveData.value = homeFragment.recentlyViewed

            // Both trackers receive the same size, read after the list is stored; an empty list
            // reports 0.
            AnalyticsTracker3.trackRecentlyViewedCount(
                homeFragment.requireContext(),
                homeFragment.recentlyViewed.size
            )

            AnalyticsTracker2.trackRecentlyViewedCount(
                homeFragment.requireContext(),
                homeFragment.recentlyViewed.size
            )
        }
    }

}
