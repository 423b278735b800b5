/*
 * Observer for the request that saves a last payment. Beyond the base observer's handling, success
 * only prints the response body to standard output, so nothing on screen changes.
 */
package com.app.sugarcosmetics.razorpay

import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

import com.app.sugarcosmetics.entity.razorpay.LastPaymentModel
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class LastPaymentObserver(activity: AppCompatActivity, private val
userLastPaymentsHandler: SugarHttpHandler) : SugarBlockingUiNetworkObserver<LastPaymentModel,
        RefreshTokenMainRespone>(activity, userLastPaymentsHandler) {

    override fun responseIsOkWithSuccessFromSugarServer(response: LastPaymentModel?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // A null response prints nothing.
        response?.apply {
            print(resbody)
        }
    }
}
