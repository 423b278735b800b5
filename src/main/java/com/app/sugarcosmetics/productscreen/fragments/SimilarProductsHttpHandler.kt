package com.app.sugarcosmetics.productscreen.fragments

import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.R

/**
 * HTTP handler for fetching similar products.
 *
 * @param productId The product ID (if available)
 * @param fragment The ProductFragment using this handler
 * @param activity The parent activity
 */
class SimilarProductsHttpHandler(
    private val productId: String?, private val fragment: ProductFragment, activity: FragmentActivity
) : SugarHttpHandler(activity, R.id.root) {

    /**
     * A null product id skips the request. Observation follows the activity lifecycle, so every
     * call registers one more observer, which lives until the activity is destroyed.
     */
    override fun execute() {
        val productId = productId ?: return
        val responseObserver = fragment.productViewModel().fetchSimilarProducts(productId)
        responseObserver?.observe(
            fragment.requireActivity(), SimilarProductsObserver(
                this, fragment, fragment.requireActivity()
            )
        )
    }
}
