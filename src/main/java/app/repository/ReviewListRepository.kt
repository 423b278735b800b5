package app.repository

import base.BaseRequest
import com.app.sugarcosmetics.entity.review.ApprovedReviewResponse

/** The review list's resource (sugar-reviews); the list's pages themselves come through ApprovedReviewRepository. */
class ReviewListRepository : BaseRequest<Map<String, String>, ApprovedReviewResponse>() {

    override fun resourcePath(): String = "sugar-reviews"
}
