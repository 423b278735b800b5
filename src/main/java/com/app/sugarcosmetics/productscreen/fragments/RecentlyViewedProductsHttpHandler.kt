package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.R

/**
 * HTTP handler for fetching recently viewed products.
 *
 * @param productId The product ID (if available)
 * @param fragment The ProductFragment using this handler
 * @param activity The parent activity
 */
class RecentlyViewedProductsHttpHandler(
    private val productId: String?, private val fragment: ProductFragment, activity: FragmentActivity?
) : SugarHttpHandler(activity as Context, R.id.root) {

    /**
     * No product id means no request. The observer is tied to the fragment's lifecycle, so it is
     * removed when the fragment is destroyed.
     */
    override fun execute() {
        val productId = productId ?: return
        val responseObserver = fragment.productViewModel().fetchRecentlyViewed(productId)
        responseObserver?.observe(
            fragment, RecentlyViewedProductsObserver(
                this, fragment, fragment.requireActivity()
            )
        )
    }
}
