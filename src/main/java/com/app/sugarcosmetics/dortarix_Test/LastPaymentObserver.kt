package com.app.sugarcosmetics.dortarix_Test

import com.app.sugarcosmetics.entity.razorpay.LastPaymentModel
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

/**
 * Watches the last-payment call without blocking the UI. The first base argument is passed as
 * null.
 * Observes the add-last-payment call. Only a successful response with data prints its body, and a
 * null response is ignored.
 */
class LastPaymentObserver : SugarNonBlockingUiNetworkObserver<LastPaymentModel, RefreshTokenMainRespone> {
    constructor(
        context: DortaRixPaymentActivity,
        handler: AddLastPaymentHandler
    ) : super(null, context, handler)

    constructor(dortarixClient: DortaRixStatusActivity, executionHandler: LastPaymentHandler) : super(progressBar = null, appCompatActivity = dortarixClient, sugarHttpHandler = executionHandler)

    override fun responseIsNull() {
    }

    /**
     * The base handling runs first. A null response is ignored after that.
     */
    override fun responseIsOkWithSuccessFromSugarServer(sugarResponse: LastPaymentModel?) {
        super.responseIsOkWithSuccessFromSugarServer(sugarResponse)
        if (sugarResponse != null) {
            print(sugarResponse.resbody)
        }
    }

    override fun responseIsOkWithFailFromSugarServer(data: LastPaymentModel?) {
        println("Don't Put Null!")
    }
}
