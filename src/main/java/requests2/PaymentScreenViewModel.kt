/*
 * Each payment action becomes one asynchronous network call built by send: a throwaway PaymentCall
 * names the resource ("orders" or "payments"), ApiServiceProvider builds a SugarCosmeticService
 * for that request, and the caller's lambda picks the endpoint and passes the request's headers.
 * The reply is written into a LiveData created for that call alone. The card and UPI form fields
 * live in MutableLiveData that screens both write and observe. A few methods are plain aliases of
 * others, so the same endpoint can be reached under two names.
 */
package requests2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.ApiServiceProvider
import base.BaseRequest
import com.app.sugarcosmetics.contract.SugarCosmeticService
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.GuestDraftOrder
import com.app.sugarcosmetics.entity.guest_checkout.GuestVerifyOtp
import com.app.sugarcosmetics.entity.placedorder.DeleteVpa
import com.app.sugarcosmetics.entity.placedorder.JustPayResponse
import com.app.sugarcosmetics.entity.placedorder.JustPayVerifySignatureResbody
import com.app.sugarcosmetics.entity.placedorder.JustPayVpa
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResponse
import com.app.sugarcosmetics.entity.placedorder.PaytmResponse
import com.app.sugarcosmetics.entity.placedorder.CheckSumResponse
import com.app.sugarcosmetics.entity.placedorder.RazorpayGuestVerifySignatureResbody
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.entity.razorpay.LastPaymentModel
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import retrofit2.Call

/**
 * The payment screens' calls to the shop's REST API (draft orders, cash on delivery, signature and
 * checksum checks, saved UPI ids, the last payment method). Each call returns its own LiveData,
 * which holds LOADING until the reply (or the failure) arrives. The CVV typed into a saved card's
 * row is kept in cvvData.
 */
class PaymentScreenViewModel : ViewModel() {

    private val cvvData = MutableLiveData<String>()

    /**
     * The getter hands out the mutable holder itself, so a value a screen sets here stays with the
     * view model across the screen's configuration changes.
     */
    fun getCvvData(): MutableLiveData<String> = cvvData

    /** The new-card form (number, name on the card, expiry as MM/YY) and the UPI id typed in. */
    private val cardNumberData = MutableLiveData<String>()
    private val cardNameData = MutableLiveData<String>()
    private val expiryData = MutableLiveData<String>()
    private val vpaData = MutableLiveData<String>()

    /**
     * Like the CVV getter, these expose the holders directly; the view model never reads or checks
     * their values itself.
     */
    fun getCardNumberData(): MutableLiveData<String> = cardNumberData

    fun getCardNameData(): MutableLiveData<String> = cardNameData

    fun getExpiryData(): MutableLiveData<String> = expiryData

    fun getVpaData(): MutableLiveData<String> = vpaData

    /** A call under one resource of the API; the endpoint itself is chosen by the service method. */
    private class PaymentCall(private val resource: String) : BaseRequest<Any, SugarResponse>() {
        /**
         * Returning the constructor argument lets one class serve both the "orders" and "payments"
         * calls.
         */
        override fun resourcePath(): String = resource
    }

    /**
     * resource picks the API resource, cls is the reply class SugarCallback is built with, and
     * call chooses the service method given the service and the headers.
     */
    private fun <T : SugarResponse> send(
        resource: String,
        cls: Class<T>,
        call: (SugarCosmeticService, String) -> Call<T>
    ): SugarNetworkLiveData<T> {
        // A fresh LiveData per call, so two calls, even to the same endpoint, never overwrite each
        // other's result.
        val data = SugarNetworkLiveData<T>()
        // The same request object both creates the service and supplies the headers, so the
        // headers always belong to the resource being called.
        val request = PaymentCall(resource)
        call(ApiServiceProvider.create(request, SugarCosmeticService::class.java), request.headers)
            .enqueue(object : SugarCallback<T>(cls) {
                // Both the success and the failure path store the reply in the same LiveData, so
                // observers tell them apart by the reply's content; a null reply is stored as
                // null.
                override fun response(t: T?) {
                    data.value = t
                }

                override fun fail(t: T?) {
                    data.value = t
                }
            })
        // This returns as soon as the call is enqueued; the value arrives later through the
        // callback.
        return data
    }

    /**
     * Stores the method just paid with under "payments", with LastPaymentModel as the reply.
     */
    fun addLastPayment(details: LastPaymentDetails): SugarNetworkLiveData<LastPaymentModel> =
        send("payments", LastPaymentModel::class.java) { s, h -> s.addLastPayment(h, details) }

    fun placeCodOrder(order: DraftOrder): SugarNetworkLiveData<PlacedOrderDetailsResponse> =
        send("orders", PlacedOrderDetailsResponse::class.java) { s, h -> s.draftOrder(h, order) }

    /**
     * Same endpoint and reply type as placeCodOrder; it only forwards the order.
     */
    fun initCodDraftOrder(order: DraftOrder): SugarNetworkLiveData<PlacedOrderDetailsResponse> = placeCodOrder(order)

    /**
     * Unlike the cash on delivery draft, this one goes to drafRazorPayOrder and replies with
     * JustpayDraftOrderResponse.
     */
    fun createDraftOrder(order: DraftOrder): SugarNetworkLiveData<JustpayDraftOrderResponse> =
        send("orders", JustpayDraftOrderResponse::class.java) { s, h -> s.drafRazorPayOrder(h, order) }

    fun createGuestDraftOrder(order: GuestDraftOrder): SugarNetworkLiveData<JustpayDraftOrderResponse> =
        send("orders", JustpayDraftOrderResponse::class.java) { s, h -> s.draftGuestOrder(h, order) }

    /**
     * A guest's cash on delivery order is placed through the OTP check endpoint; a null otp is
     * passed on unchanged.
     */
    fun createCodGuestDraftOrder(otp: GuestVerifyOtp?): SugarNetworkLiveData<PlacedOrderDetailsResponse> =
        send("orders", PlacedOrderDetailsResponse::class.java) { s, h -> s.verifyGuestOrderOtp(h, otp) }

    /**
     * Signature checks for signed-in customers go under "payments".
     */
    fun verifySignature(body: JustPayVerifySignatureResbody): SugarNetworkLiveData<PlacedOrderDetailsResponse> =
        send("payments", PlacedOrderDetailsResponse::class.java) { s, h -> s.verifyRazorpaySignature(h, body) }

    /**
     * Only forwards to verifySignature.
     */
    fun verifyPaymentSignature(body: JustPayVerifySignatureResbody): SugarNetworkLiveData<PlacedOrderDetailsResponse> =
        verifySignature(body)

    /**
     * A Paytm draft replies with a CheckSumResponse; the gateway's answer is later sent back
     * through verifyChecksum.
     */
    fun createPaytmDraftOrder(order: DraftOrder): SugarNetworkLiveData<CheckSumResponse> =
        send("orders", CheckSumResponse::class.java) { s, h -> s.draftPaytmOrder(h, order) }

    /**
     * The guest signature check goes under "orders", while verifySignature uses "payments".
     */
    fun verifyGuestSignature(body: RazorpayGuestVerifySignatureResbody): SugarNetworkLiveData<PlacedOrderDetailsResponse> =
        send("orders", PlacedOrderDetailsResponse::class.java) { s, h -> s.guestVerifyRazorpaySignature(h, body) }

    /**
     * Sends the gateway's PaytmResponse to verifyCheckSumV2 for the final order details.
     */
    fun verifyChecksum(response: PaytmResponse): SugarNetworkLiveData<PlacedOrderDetailsResponse> =
        send("payments", PlacedOrderDetailsResponse::class.java) { s, h -> s.verifyCheckSumV2(h, response) }

    /** Asks whether a UPI id exists; a malformed id is refused by the server. */
    fun checkVpaId(vpaId: String): SugarNetworkLiveData<SugarResponse> =
        send("payments", SugarResponse::class.java) { s, _ -> s.verifyDortarixVpa(vpaId) }

    /**
     * Passes the customer id to getDortaRixVpa; the reply type is the same JustPayResponse that
     * deleteVpa returns.
     */
    fun getVpaAvailable(customerId: String): SugarNetworkLiveData<JustPayResponse> =
        send("payments", JustPayResponse::class.java) { s, h -> s.getDortaRixVpa(h, customerId) }

    /**
     * Saving replies with a plain SugarResponse, while deleting replies with a JustPayResponse.
     */
    fun saveVpa(vpa: JustPayVpa): SugarNetworkLiveData<SugarResponse> =
        send("payments", SugarResponse::class.java) { s, h -> s.addJustPayVpa(h, vpa) }

    fun deleteVpa(vpa: DeleteVpa): SugarNetworkLiveData<JustPayResponse> =
        send("payments", JustPayResponse::class.java) { s, h -> s.deleteJustPayVpa(h, vpa) }
}
