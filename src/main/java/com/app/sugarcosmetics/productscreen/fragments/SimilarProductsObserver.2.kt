package com.app.sugarcosmetics.productscreen.fragments

import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.product.SimilarProduct
import com.app.sugarcosmetics.entity.product.SimilarProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import java.util.ArrayList

/**
 * Stores the similar-products list and, while the fragment is attached, shows it and logs its
 * size.
 */
class SimilarProductsObserver(
    o: SimilarProductsHttpHandler,
    private val fragment: ProductFragment,
    activity: FragmentActivity?
) : SugarNonBlockingUiNetworkObserver<SimilarProductResponse, RefreshTokenMainRespone>(
    null,
    activity as AppCompatActivity,
    o
) {

    override fun responseIsOkWithSuccessFromSugarServer(response: SimilarProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // The list is stored before any isAdded check, so it is kept even when the fragment is no
        // longer attached.
        fragment.setSimilarProducts(response?.resbody as ArrayList<SimilarProduct>)
        if (fragment.isAdded) fragment.showSimilarProducts(fragment.similarProductList())
        // requireActivity() throws when the fragment is detached, so the logging runs only while
        // isAdded holds.
        if (fragment.isAdded) {
            AnalyticsTracker3.logSimilarProductsCount(fragment.requireActivity() as AppCompatActivity, fragment.similarProductList().size)
            AnalyticsTracker2.logSimilarProductsCount(fragment.requireActivity() as AppCompatActivity, fragment.similarProductList().size)
        }
    }

    override fun responseIsOkWithFailFromSugarServer(response: SimilarProductResponse?) {
    }
}
