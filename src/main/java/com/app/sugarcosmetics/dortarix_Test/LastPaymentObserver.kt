package com.app.sugarcosmetics.dortarix_Test

import com.app.sugarcosmetics.entity.razorpay.LastPaymentModel
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

/**
 * Watches the last-payment call without blocking the UI. The first base argument is passed as
 * null.
 */
class LastPaymentObserver(
    context: DortaRixPaymentActivity,
    handler: AddLastPaymentHandler
) : SugarNonBlockingUiNetworkObserver<LastPaymentModel, RefreshTokenMainRespone>(null, context, handler) {

    /**
     * The base handling runs first. A null response is ignored after that.
     */
    override fun responseIsOkWithSuccessFromSugarServer(sugarResponse: LastPaymentModel?) {
        super.responseIsOkWithSuccessFromSugarServer(sugarResponse)
        if (sugarResponse != null) {
            print(sugarResponse.resbody)
        }
    }
}
