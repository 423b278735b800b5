/*
 * Saves one edited review per call and returns a LiveData that the enqueued Retrofit call fills
 * when it completes. The call runs asynchronously, so the LiveData starts empty.
 */
package app.repository

import app.network.ApiServiceProvider
import base.BaseRequest
import com.app.sugarcosmetics.contract.SugarCosmeticService
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingResponse
import com.app.sugarcosmetics.entity.review.UpdateReviewRequest
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

/** Saves the customer's edited review (REST sugar-reviews/v1/updateCustomerRating); success and failure reach the same LiveData. */
class UpdateReviewRepository : BaseRequest<UpdateReviewRequest, CustomerOrderRatingResponse>() {

    override fun resourcePath(): String = "sugar-reviews"

    override fun request(request: UpdateReviewRequest): SugarNetworkLiveData<CustomerOrderRatingResponse> {
        // Each call makes its own LiveData, so two saves never share a result.
        val data = SugarNetworkLiveData<CustomerOrderRatingResponse>()
        ApiServiceProvider.create(this, SugarCosmeticService::class.java).updateCustRating(headers, request)
            .enqueue(object : SugarCallback<CustomerOrderRatingResponse>(CustomerOrderRatingResponse::class.java) {
                override fun response(t: CustomerOrderRatingResponse?) {
                    data.value = t
                }

                // A failure reaches the same LiveData as a success and may be null, so observers
                // must check what they get.
                override fun fail(t: CustomerOrderRatingResponse?) {
                    data.value = t
                }
            })
        return data
    }
}
