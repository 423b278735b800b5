/*
 * Issues two one-shot API calls, each through a private request type whose resource path selects
 * the service URL that ApiServiceProvider.create builds. Each reply goes to a LiveData created
 * fresh for that call. Success and failure callbacks both store the parsed body, so observers tell
 * them apart only by its contents, and a null body arrives as null.
 */
package app.orders

import androidx.lifecycle.ViewModel
import app.network.ApiServiceProvider
import base.BaseRequest
import com.app.sugarcosmetics.contract.SugarCosmeticService
import com.app.sugarcosmetics.entity.address.PincodeResponse
import com.app.sugarcosmetics.entity.orders.OrderDownloadInvoiceResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

/**
 * View model of the order screens. The order-placed screen asks for the details of the delivery
 * pincode (city, state, delivery days); the order-detail screen asks for the invoice (Base64 PDF) of
 * a delivered order. Each reply arrives in the returned LiveData.
 */
class OrderDetailViewModel : ViewModel() {

    /**
     * Only the resource path is overridden; the base URL and headers come from BaseRequest.
     */
    private class PincodeDetailsRequest : BaseRequest<String, PincodeResponse>() {
        override fun resourcePath(): String = "pincode"
    }

    private class InvoiceRequest : BaseRequest<Map<String, String>, OrderDownloadInvoiceResponse>() {
        override fun resourcePath(): String = "orders"
    }

    fun fetchPincodeDetails(pincode: String?): SugarNetworkLiveData<PincodeResponse> {
        // Each call gets a new LiveData, so an observer of an earlier call never sees later
        // replies.
        val data = SugarNetworkLiveData<PincodeResponse>()
        val request = PincodeDetailsRequest()
        // A null pincode is sent as an empty string, not omitted.
        ApiServiceProvider.create(request, SugarCosmeticService::class.java)
            .getPincodeDetails(request.headers, pincode.orEmpty())
            .enqueue(object : SugarCallback<PincodeResponse>(PincodeResponse::class.java) {
                override fun response(t: PincodeResponse?) {
                    data.value = t
                }

                override fun fail(t: PincodeResponse?) {
                    data.value = t
                }
            })
        return data
    }

    fun downloadInvoice(params: Map<String, String>): SugarNetworkLiveData<OrderDownloadInvoiceResponse> {
        val data = SugarNetworkLiveData<OrderDownloadInvoiceResponse>()
        val request = InvoiceRequest()
        // The params are copied into a new mutable map, so the caller's map itself is not handed
        // to the service.
        ApiServiceProvider.create(request, SugarCosmeticService::class.java)
            .getOrderInvoice(request.headers, params.toMutableMap())
            .enqueue(object : SugarCallback<OrderDownloadInvoiceResponse>(OrderDownloadInvoiceResponse::class.java) {
                override fun response(t: OrderDownloadInvoiceResponse?) {
                    data.value = t
                }

                override fun fail(t: OrderDownloadInvoiceResponse?) {
                    data.value = t
                }
            })
        return data
    }
}
