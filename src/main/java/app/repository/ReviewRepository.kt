/*
 * Posts one review per call through the service made for this request and returns a LiveData that
 * the enqueued call fills once it answers. Because the call is asynchronous, the LiveData is empty
 * when returned.
 */
package app.repository

import app.network.ApiServiceProvider
import base.BaseRequest
import com.app.sugarcosmetics.contract.SugarCosmeticService
import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.entity.review.ReviewResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

/** Posts a new review with its photos (REST sugar-reviews/v1/postRating); success and failure reach the same LiveData. */
class ReviewRepository : BaseRequest<ReviewRequest, ReviewResponse>() {

    override fun resourcePath(): String = "sugar-reviews"

    override fun request(request: ReviewRequest): SugarNetworkLiveData<ReviewResponse> {
        // A fresh LiveData per call, so each posted review has its own result.
        val data = SugarNetworkLiveData<ReviewResponse>()
        ApiServiceProvider.create(this, SugarCosmeticService::class.java).postRating(headers, request)
            .enqueue(object : SugarCallback<ReviewResponse>(ReviewResponse::class.java) {
                override fun response(t: ReviewResponse?) {
                    data.value = t
                }

                // Both outcomes set the same value, which can be null, so an observer can't tell a
                // failure from a success by the callback alone.
                override fun fail(t: ReviewResponse?) {
                    data.value = t
                }
            })
        return data
    }
}
