/*
 * Receives the reply to a VPA id check started by CheckVpaIdHttpHandler. On success, payment goes
 * on with the draft order the activity already holds. On failure, only the base class's handling
 * runs.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class CheckVpaIdObserver(private val activity: RazorPayActivityNew, handler: CheckVpaIdHttpHandler) : SugarBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone>(activity, handler) {

    override fun responseIsOkWithSuccessFromSugarServer(response: SugarResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // Continues the payment with justpayDraftOrder, so that order has to be set on the
        // activity before the check is sent.
        activity.handlePaymentResponse(activity.justpayDraftOrder)

    }

    override fun responseIsOkWithFailFromSugarServer_V1(response: SugarResponse?) {
        super.responseIsOkWithFailFromSugarServer_V1(response)
    }
}
