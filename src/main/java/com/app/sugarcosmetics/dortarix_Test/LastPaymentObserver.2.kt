package com.app.sugarcosmetics.dortarix_Test

import com.app.sugarcosmetics.entity.razorpay.LastPaymentModel
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

/**
 * Observes the add-last-payment call. Only a successful response with data prints its body, and a
 * null response is ignored.
 */
class LastPaymentObserver(dortarixClient: DortaRixStatusActivity, executionHandler: LastPaymentHandler): SugarNonBlockingUiNetworkObserver<LastPaymentModel, RefreshTokenMainRespone>(activity = dortarixClient, executionHandler = executionHandler) {
    override fun responseIsNull() {
    }

    override fun responseIsOkWithSuccessFromSugarServer(data: LastPaymentModel?) {
        super.responseIsOkWithSuccessFromSugarServer(data)
        if (data != null) print(data.resbody)
    }

    override fun responseIsOkWithFailFromSugarServer(data: LastPaymentModel?) {
        println("Don't Put Null!")
    }
}
