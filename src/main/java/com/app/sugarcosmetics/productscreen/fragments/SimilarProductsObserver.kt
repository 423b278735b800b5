/*
 * Stores and shows similar products on the product screen. Success saves the list on the fragment,
 * then shows it and reports its size to two analytics trackers only while the fragment is added;
 * failure and null responses only log.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import com.app.sugarcosmetics.entity.product.SimilarProduct
import com.app.sugarcosmetics.entity.product.SimilarProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

/**
 * Observer for fetching and handling similar products.
 */
class SimilarProductsObserver(
    httpHandler: SimilarProductsHttpHandler, private val fragment: ProductFragment, activity: FragmentActivity
) :
    SugarNonBlockingUiNetworkObserver<SimilarProductResponse, RefreshTokenMainRespone>(
        null, activity as AppCompatActivity, httpHandler
    ) {

    /**
     * Unlike the success and null paths, failure skips the base class handling entirely.
     */
    override fun responseIsOkWithFailFromSugarServer(main_response: SimilarProductResponse?) {
        println("Similiar Products: $main_response")
    }

    override fun responseIsOkWithSuccessFromSugarServer(main_response: SimilarProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(main_response)
        println("Similiar Products: $main_response")

        // Saved before the isAdded check, so the list is kept even when it cannot be shown yet.
        fragment.setSimilarProducts(main_response?.resbody as ArrayList<SimilarProduct>)
        if (fragment.isAdded) {
            fragment.showSimilarProducts(fragment.similarProducts())
        }

        // The isAdded guard matters because requireActivity throws when the fragment is not
        // attached.
        if (fragment.isAdded) {
            AnalyticsTracker3.trackSimilarProducts(
                fragment.requireActivity() as AppCompatActivity, fragment.similarProducts().size
            )
            AnalyticsTracker2.logSimilarProducts(
                fragment.requireActivity() as AppCompatActivity, fragment.similarProducts().size
            )
        }
    }

    override fun responseIsNull() {
        super.responseIsNull()
        println("Similiar Products Response is Null")

    }
}
