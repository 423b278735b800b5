/*
 * Applies a rating response to the product screen. The base observer routes each result to one of
 * three callbacks. On success the response is stored on the fragment, the review image URL list is
 * rebuilt, and the first review's product is loaded. The review sections then switch between a
 * summary layout and an empty-reviews layout by review count. The image list, the body and the
 * customer's own review then go to the fragment. Failure and null responses only reach the base
 * class and a log line.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.base.FeatureFlags
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.review.RatingResponse
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

/**
 * The activity must be an AppCompatActivity and the loading view null or a ProgressBar, as both
 * are cast before reaching the base class.
 */
class RatingCountsObserver(
    ratingCountsHttpHandler: RatingCountsHttpHandler,
    private val fragment: ProductFragment,
    loading_view: View?,
    activity: FragmentActivity?,
) : SugarNonBlockingUiNetworkObserver<RatingResponse,RefreshTokenMainRespone>(loading_view as ProgressBar?,activity as AppCompatActivity,ratingCountsHttpHandler) {

    override fun responseIsOkWithFailFromSugarServer(main_response: RatingResponse?) {
        super.responseIsOkWithFailFromSugarServer(main_response)
        println("ReviewResponse: $main_response")

    }

    /**
     * The response is stored on the fragment before any check, so even a response with no body
     * replaces the stored one; everything after needs a non-null body.
     */
    override fun responseIsOkWithSuccessFromSugarServer(main_response: RatingResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(main_response)
        fragment.setRatingResponse(main_response)
        println("ReviewResponse: $main_response")
        if (main_response?.resbody != null) {
            var reviewCount = main_response?.resbody
                ?.reviewCount
            var averageRating = main_response?.resbody
                ?.averageRating
            var reviewImages = main_response?.resbody
                ?.imageReviewsData
            FeatureFlags.checkImages(reviewImages)
            // Clearing first keeps URLs from an earlier response from piling up; with no image
            // data the list stays empty, so showReviewImages below gets an empty list.
            fragment.reviewImageUrls().clear()
            if (reviewImages != null) for (i in reviewImages.indices) {
                fragment.reviewImageUrls().add(
                    reviewImages[i].imageURL
                )
            }

            // Only the first review's product_id is used; an empty or missing list loads nothing.
            val reviews = main_response?.resbody?.reviews
            if (!reviews.isNullOrEmpty()) {
                fragment.loadProduct(reviews.first().product_id)
            }
            // A count of zero or below takes the empty-reviews branch. A missing count does
            // too.
            if (reviewCount != null && reviewCount > 0) {
                // Show review stats
                if (reviewCount != null&&averageRating!=null) {
                    // Stats are shown only when both count and average are present; a count of 12
                    // with no average skips this call.
                    fragment.showReviewStats(
                        reviewCount,
                        averageRating,
                        main_response.resbody?.reviewStats
                    )
                }
                if(averageRating!=null){
                    // Both bars take the average as a float, for example 4.5 becomes 4.5f.
                    fragment.fragmentProductBinding.includedBinding.summaryRatingBar.rating = averageRating?.toFloat() ?: 0.0f
                    fragment.fragmentProductBinding.ratingBar.rating = averageRating?.toFloat() ?: 0.0f

                }

                fragment.fragmentProductBinding.includedBinding.layoutReviewSummary.visibility = View.VISIBLE
                fragment.fragmentProductBinding.includedBinding.layoutNoReviews.visibility = View.GONE
                fragment.fragmentProductBinding.includedBinding.textNoReviews.visibility = View.VISIBLE
                fragment.fragmentProductBinding.ratingBar.visibility = View.VISIBLE
                fragment.fragmentProductBinding.textReviewCount.visibility = View.VISIBLE
                fragment.fragmentProductBinding.textStock.visibility = View.VISIBLE
                if(!main_response.resbody?.imageReviewsData.isNullOrEmpty()){
                    fragment.fragmentProductBinding.includedBinding.layoutImages.visibility = View.VISIBLE
                }else {
                    fragment.fragmentProductBinding.includedBinding.layoutImages.visibility = View.GONE

                }
                // With top reviews present only their layout shows; layoutViewAll is hidden either
                // way.
                if(!main_response.resbody?.topReviews.isNullOrEmpty()){
                    fragment.fragmentProductBinding.includedBinding.layoutTopReviews.visibility = View.VISIBLE
                    fragment.fragmentProductBinding.includedBinding.layoutViewAll.visibility = View.GONE
                }else {
                    fragment.fragmentProductBinding.includedBinding.layoutTopReviews.visibility = View.GONE
                    fragment.fragmentProductBinding.includedBinding.layoutViewAll.visibility = View.GONE

                }
                fragment.fragmentProductBinding.includedBinding.layoutEmptyReviews.visibility = View.GONE
            } else {
                // Show message for empty reviews
                fragment.fragmentProductBinding.includedBinding.textNoReviews.visibility = View.VISIBLE
                fragment.fragmentProductBinding.includedBinding.layoutReviewSummary.visibility = View.GONE
                fragment.fragmentProductBinding.includedBinding.layoutNoReviews.visibility = View.GONE
                fragment.fragmentProductBinding.includedBinding.layoutEmptyReviews.visibility = View.VISIBLE
                fragment.fragmentProductBinding.includedBinding.layoutImages.visibility = View.GONE
                fragment.fragmentProductBinding.includedBinding.layoutViewAll.visibility = View.GONE
                fragment.fragmentProductBinding.includedBinding.layoutTopReviews.visibility = View.GONE
                // INVISIBLE, unlike GONE, keeps the space of the rating bar, count and stock text,
                // so the surrounding layout does not shift.
                fragment.fragmentProductBinding.ratingBar.visibility = View.INVISIBLE
                fragment.fragmentProductBinding.textReviewCount.visibility = View.INVISIBLE
                fragment.fragmentProductBinding.textStock.visibility = View.INVISIBLE
            }
            // Runs after either branch, so the empty-reviews case also shows the image list built
            // above.
            fragment.showReviewImages(fragment.reviewImageUrls())
            fragment.bindReviewBody(main_response?.resbody!!)
            // The customer review is stored first and then read back through
            // currentCustomerReview; when it is null the customer review card keeps whatever
            // visibility it had.
            fragment.setCustomerReview(main_response.resbody?.customerReview)
            if (fragment.currentCustomerReview() != null) {
                fragment.fragmentProductBinding.includedBinding.layoutCustomerReview.visibility = View.VISIBLE
                fragment.currentCustomerReview()?.let { customer ->
                    if (customer.rating != null) {
                        // A null rating leaves the bar at its previous value.
                        fragment.fragmentProductBinding.includedBinding.customerRatingBar.rating =
                            fragment.currentCustomerReview()?.rating!!
                    }
                    // toString on a missing field gives the text "null", so an absent title is
                    // stored as "null" while the title text view is set from the raw nullable
                    // value.
                    fragment.setReviewId(fragment.currentCustomerReview()?.review_id.toString())
                    fragment.setReviewTitle( fragment.currentCustomerReview()?.title.toString())
                    fragment.setReviewDescription( fragment.currentCustomerReview()?.description.toString())
                    fragment.setCdtId( fragment.currentCustomerReview()?.cdt_id.toString())
                    fragment.fragmentProductBinding.includedBinding.textCustomerTitle.text =
                        fragment.currentCustomerReview()?.title
                    fragment.fragmentProductBinding.includedBinding.textCustomerDescription.text =
                        fragment.currentCustomerReview()?.description
                }

            }
        }
    }

    override fun responseIsNull() {
        super.responseIsNull()
        println("ReviewResponse is null")

    }
}
