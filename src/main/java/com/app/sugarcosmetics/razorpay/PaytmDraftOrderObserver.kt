/*
 * Handles the Paytm draft order reply. A successful checksum response starts the Paytm payment in
 * the activity, a cart-quantity failure shows a one-button error, and a server failure logs and
 * toasts the message.
 */
package com.app.sugarcosmetics.razorpay

import toast.ToastHelper
import com.app.sugarcosmetics.entity.placedorder.CheckSumResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class PaytmDraftOrderObserver(private val activity: RazorPayActivityNew,
                              guestDraftOrderHandler: PaytmDraftOrderHandler) :
    SugarBlockingUiNetworkObserver<CheckSumResponse, RefreshTokenMainRespone>(
        activity, guestDraftOrderHandler
    ) {
    override fun responseIsOkWithCartQuantityIsOutOfRange(t: CheckSumResponse?) {
        super.responseIsOkWithCartQuantityIsOutOfRange(t)
        activity.showSingleButtonError(t?.message)
    }

    override fun responseIsOkWithFailFromSugarServer(t: CheckSumResponse?) {
        super.responseIsOkWithFailFromSugarServer()

        println("Bol Bhai Bol 2: ${t?.message}")
        // A null message is shown as the text "null", since toString runs on the nullable value.
        ToastHelper(activity).show(t?.message.toString())
    }

    override fun responseIsOkWithSuccessFromSugarServer(checkSumResponse: CheckSumResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(checkSumResponse)
        // A null response on success does nothing, so no payment starts.
        checkSumResponse?.let {
            activity.startPaytmChecksumPayment(it)
        }

    }

}
