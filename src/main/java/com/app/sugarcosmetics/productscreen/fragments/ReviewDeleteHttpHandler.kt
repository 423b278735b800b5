/*
 * Deletes the fragment's current review by sending its SKU and review id through the view model's
 * rateOrder call. It then observes the response with ReviewDeleteObserver, which hides the review
 * section on success.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingRequest
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.R

class ReviewDeleteHttpHandler(
    private val productFragment: ProductFragment,
    loadingLayoutView: FragmentActivity,
) : SugarHttpHandler(loadingLayoutView, R.id.root) {

    override fun execute() {
        val liveData = productFragment.viewModel.rateOrder(
            CustomerOrderRatingRequest(
                productFragment.sku, productFragment.reviewId
            )
        )
        // When rateOrder yields no LiveData, nothing is observed and the review section stays
        // shown.
        liveData?.observe(
            productFragment.requireActivity() as AppCompatActivity,
            ReviewDeleteObserver(
                this@ReviewDeleteHttpHandler, productFragment, productFragment.requireActivity()
            )
        )

    }

}
