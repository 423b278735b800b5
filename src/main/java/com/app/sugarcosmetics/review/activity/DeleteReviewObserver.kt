/*
 * On a successful reply, refreshes the activity's rating summary from the returned average rating
 * and count, then hides the edit-review and review cards.
 */
package com.app.sugarcosmetics.review.activity

import android.view.View
import androidx.cardview.widget.CardView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.review.DeleteReviewResponse
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class DeleteReviewObserver(
    private val activity: AllReviewActivity,
    handler: DeleteReviewHandler
) : SugarBlockingUiNetworkObserver<DeleteReviewResponse, RefreshTokenMainRespone>(
    activity, handler
) {
    /**
     * super runs first so the base class's success handling is done before the views change; a
     * missing resbody passes null for both rating and count.
     */
    override fun responseIsOkWithSuccessFromSugarServer(successModel: DeleteReviewResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(successModel)
        val rating = successModel?.resbody?.avgRating
        val count = successModel?.resbody?.count
        activity.updateRatingSummary(rating, count)
        activity.findViewById<CardView>(R.id.layout_edit_review).visibility = View.GONE
        activity.findViewById<CardView>(R.id.layout_review).visibility = View.GONE

    }
}
