/*
 * Handles the draft-order reply on the on-expiry payment path and starts payment once the draft is
 * accepted. The JSONObject passed in by the handler is edited in place. Its "payload" object gets
 * the client auth token and the receipt as "orderId". That same json object is then passed to
 * DortaRixPaymentActivity.startPayment.
 */
package com.app.sugarcosmetics.dortarix_Test

import android.widget.Toast

import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

import org.json.JSONObject

class PaymentOnExpiryDraftObserver(
    private val activity: DortaRixPaymentActivity,
    handler: PaymentOnExpiryHandler,
    private val json: JSONObject
) :
    SugarBlockingUiNetworkObserver<DortaRixDraftOrderData, RefreshTokenMainRespone>(
        activity,
        handler
    ) {

    override fun responseIsOkWithSuccessFromSugarServer(data: DortaRixDraftOrderData?) {
        super.responseIsOkWithSuccessFromSugarServer(data)
        println("Draft Order API Call in Success: $data")
        // Only statusId 1 starts payment. Any other status, or null data, shows a long toast instead.
        if (null != data && data.statusId == 1) {
            // This requires json to hold a "payload" entry that is a JSONObject. JSONObject.get
            // throws when the key is absent, and the cast fails for any other type.
            val payload = json?.get("payload") as JSONObject
            // With org.json, putting a null value removes the key. So a missing resbody, dortarix
            // or token leaves no "clientAuthToken" in the payload, and the same holds for
            // "orderId".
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
