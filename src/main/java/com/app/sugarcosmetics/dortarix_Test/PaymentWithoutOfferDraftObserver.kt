/*
 * Handles the draft-order reply on the payment-without-offer path and starts payment once the
 * draft is accepted. The payment json from the handler is edited in place: its "payload" object
 * gets the client auth token and the receipt as "orderId". The same json object then goes to
 * DortaRixPaymentActivity.startPayment.
 */
package com.app.sugarcosmetics.dortarix_Test

import android.widget.Toast

import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

import org.json.JSONObject

class PaymentWithoutOfferDraftObserver(
    private val activity: DortaRixPaymentActivity,
    handler: PaymentWithoutOfferHandler,
    private val json: JSONObject
) :
    SugarBlockingUiNetworkObserver<DortaRixDraftOrderData, RefreshTokenMainRespone>(
        activity,
        handler
    ) {

    override fun responseIsOkWithSuccessFromSugarServer(data: DortaRixDraftOrderData?) {
        super.responseIsOkWithSuccessFromSugarServer(data)
        println("Draft Order API Call in Success: $data")
        // Null data or any status other than 1 shows a long toast and leaves json unchanged.
        if (null != data && data.statusId == 1) {
            // This needs "payload" to exist and to be a JSONObject, or get or the cast throws.
            // Putting a null token or receipt removes that key, because org.json treats null as
            // removal.
            val payload = json?.get("payload") as JSONObject
            payload.put("clientAuthToken", data.resbody?.dortarix?.client_auth_token)
            payload.put("orderId", data.resbody?.receipt)
            json?.put("payload", payload)
            DortaRixPaymentActivity.startPayment(activity, json)
        } else {
            Toast.makeText(
                activity,
                "Something went wrong :/, Please try again later",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun responseIsOkWithFailFromSugarServer(data: DortaRixDraftOrderData?) {
        super.responseIsOkWithFailFromSugarServer(data)
        println("Draft Order API Call in Fail: $data")
    }
}
