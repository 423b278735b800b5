/*
 * Handles the review-delete response for the product screen. After the base observer's success
 * handling runs, the review section of the fragment's layout is hidden. Other outcomes are left to
 * the base observer.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.review.DeleteReviewResponse
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class ReviewDeleteObserver(
    reviewDeleteHttpHandler: ReviewDeleteHttpHandler,
    private val productFragment: ProductFragment,
    activity: FragmentActivity,
) :
    SugarBlockingUiNetworkObserver<DeleteReviewResponse, RefreshTokenMainRespone>(
        activity as AppCompatActivity,
        reviewDeleteHttpHandler
    ) {
    override fun responseIsOkWithSuccessFromSugarServer(response: DeleteReviewResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // GONE also removes the section from layout, so the space it took collapses.
        productFragment.fragmentProductBinding.includedBinding.reviewLayout.visibility = View.GONE
    }

}
