/*
 * Fetches a product's rating summary and deletes the customer's own review, both through one
 * private helper that enqueues a Retrofit call and returns a LiveData filled when the call
 * completes. The two public request methods differ only in their input type, their result type and
 * the service method they pick.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.network.ApiServiceProvider
import base.BaseRequest
import com.app.sugarcosmetics.contract.SugarCosmeticService
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingRequest
import com.app.sugarcosmetics.entity.review.DeleteReviewResponse
import com.app.sugarcosmetics.entity.review.RatingResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import retrofit2.Call

/**
 * A product's ratings (REST sugar-reviews/v1/getApprovedRating: counts, average, photos, the customer's own review)
 * and the deletion of the customer's own review (v1/deleteCustomerRating), which answers with the new summary.
 */
class RatingRepository : BaseRequest<Map<String, String>, RatingResponse>() {

    override fun resourcePath(): String = "sugar-reviews"

    override fun request(request: Map<String, String>): LiveData<RatingResponse> =
        send(RatingResponse::class.java) { it.getRatingCount(headers, request.toMutableMap()) }

    /**
     * An overload, not an override: the base type is fixed to a map input and RatingResponse, so
     * the deletion needs its own signature and result type.
     */
    fun request(request: CustomerOrderRatingRequest): LiveData<DeleteReviewResponse> =
        send(DeleteReviewResponse::class.java) { it.deleteReviewByCust(headers, request) }

    /**
     * Takes the response class for SugarCallback and a function that picks the service call, so
     * both requests share the enqueue-and-publish steps; T must be a SugarResponse.
     */
    private fun <T : SugarResponse> send(type: Class<T>, call: (SugarCosmeticService) -> Call<T>): LiveData<T> {
        val data = SugarNetworkLiveData<T>()
        call(ApiServiceProvider.create(this, SugarCosmeticService::class.java)).enqueue(object : SugarCallback<T>(type) {
            override fun response(t: T?) {
                data.value = t
            }

            // A failure publishes to the same LiveData as a success and may carry null, so
            // observers check the value.
            override fun fail(t: T?) {
                data.value = t
            }
        })
        return data
    }
}
