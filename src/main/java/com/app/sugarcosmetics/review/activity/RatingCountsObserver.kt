/*
 * Takes a successful rating reply and feeds it into AllPhotosActivity. It stores the response,
 * swaps in the review list, appends one URL per review and then builds the grid.
 */
package com.app.sugarcosmetics.review.activity

import android.view.View
import android.widget.ProgressBar
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.review.RatingResponse
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

class RatingCountsObserver(private val activity: AllPhotosActivity, handler: RatingCountsHandler, progressBar: View) :
    SugarNonBlockingUiNetworkObserver<RatingResponse, RefreshTokenMainRespone>(progressBar as ProgressBar,activity, handler) {
    override fun responseIsOkWithSuccessFromSugarServer(successModel: RatingResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(successModel)
        // The response is stored even when it is null.
        activity.setRatingResponse(successModel)
        val resBody = successModel?.resbody
        // With no resbody, the lists and the grid are left untouched.
        if (resBody!=null) {
            val  imageData=resBody.imageReviewsData
            // This must come before setupRecyclerView, which builds the adapter from the
            // activity's review field.
            activity.setImageReviews(resBody.imageReviewsData)
            for (url in imageData) {
                // A null URL is added as an empty string, so the URL list keeps one entry per
                // review: 3 reviews give 3 entries. URLs are appended without clearing the list
                // first.
                val string = url.imageURL ?: ""
                activity.getImageUrls().add(string)}
            activity.setupRecyclerView()
        }
    }
}
