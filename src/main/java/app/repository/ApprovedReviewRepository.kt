package app.repository

import app.network.ApiServiceProvider
import base.BaseRequest
import com.app.sugarcosmetics.contract.SugarCosmeticService
import com.app.sugarcosmetics.entity.review.ApprovedReviewResponse
import java.io.IOException

/**
 * One page of a product's approved reviews (REST sugar-reviews/v1/getApprovedRating with limit and offset), fetched
 * on the calling thread for the review list's paging source. A page that can't be fetched gives null.
 */
class ApprovedReviewRepository : BaseRequest<Map<String, String>, ApprovedReviewResponse>() {

    override fun resourcePath(): String = "sugar-reviews"

    override fun requestWithOutReactive(request: Map<String, String>): ApprovedReviewResponse? =
        try {
            ApiServiceProvider.create(this, SugarCosmeticService::class.java)
                .getApproveRating(headers, request.toMutableMap()).execute().body()
        } catch (e: IOException) {
            null
        }
}
