/*
 * Holds one OffersRequest for the life of the ViewModel. Each getOffers call makes a new service
 * call and a new SugarNetworkLiveData, and the enqueued callback sets that LiveData's value.
 */
package offers2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.network.ApiServiceProvider
import base.BaseRequest
import com.app.sugarcosmetics.contract.SugarCosmeticService
import com.app.sugarcosmetics.entity.offers.Offers
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

/**
 * The offers list (REST getoffers) for a customer id, which may be null for a guest. The LiveData
 * gets the server's answer, success or failure alike.
 */
class OffersViewModel : ViewModel() {

    private val offersRequest = OffersRequest()

    fun getOffers(customerId: String?): LiveData<Offers> = offersRequest.request(customerId)

    private class OffersRequest : BaseRequest<String?, Offers>() {
        override fun resourcePath(): String = "appconfig"

        override fun request(customerId: String?): LiveData<Offers> {
            val data = SugarNetworkLiveData<Offers>()
            // A null customer id is sent as an empty string, so a guest goes through the same
            // endpoint. The headers come from BaseRequest.
            ApiServiceProvider.create(this, SugarCosmeticService::class.java).getOffers(headers, customerId ?: "")
                .enqueue(object : SugarCallback<Offers>(Offers::class.java) {
                    override fun response(t: Offers?) {
                        // The body can be null in either callback, so observers must handle a null
                        // Offers.
                        data.value = t
                    }

                    override fun fail(t: Offers?) {
                        data.value = t
                    }
                })
            return data
        }
    }
}
