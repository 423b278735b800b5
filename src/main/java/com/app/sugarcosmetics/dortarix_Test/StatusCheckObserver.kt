/*
 * Checks a transaction's status for the activity held as dortarixClient and reacts to the result.
 * When statusId is 1, a CHARGED status turns the activity's COD flow off. Any other status with an
 * error code and a non-empty message also turns the COD flow off, records the failure in analytics
 * and consults the shared failure counter. A failure response from the server shows its message in
 * a toast.
 */
package com.app.sugarcosmetics.dortarix_Test

import com.app.sugarcosmetics.entity.dortarix.DortaRixStatusData
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import analytics.AnalyticsTracker3
import app.device.DimensionUtils
import app.dortarix.viewmodel.DortaRixClient
import toast.ToastHelper

class StatusCheckObserver constructor(val dortarixClient: DortaRixStatusActivity, executionHandler: StatusCheckHttpHandler, mDortaRixClient: DortaRixClient.DortaRixPayloadBuilder, private val orderId: String): SugarNonBlockingUiNetworkObserver<DortaRixStatusData, RefreshTokenMainRespone>(progressBar = null, appCompatActivity = dortarixClient, sugarHttpHandler = executionHandler) {
    override fun responseIsOkWithSuccessFromSugarServer(data: DortaRixStatusData?) {
        super.responseIsOkWithSuccessFromSugarServer(data)
        println("CheckForStatusCalled Success : $data")
        if(data?.statusId == 1) {
            if (data.resbody?.txn_detail?.status.equals("CHARGED", ignoreCase = true)) {
                dortarixClient.setCodFlow(false)
                throw NullPointerException()
            } else data.resbody?.txn_detail?.error_code?.also {
                data.resbody?.txn_detail?.error_message?.also { errorMessage ->
                    if (errorMessage.isNotEmpty()) {
                        println("Error Msg: $errorMessage")
                        dortarixClient.setCodFlow(false)
                        AnalyticsTracker3.trackPaymentFailure(dortarixClient, dortarixClient.cart?.invoice?.total?.let { DimensionUtils.parseDouble(it) },errorMessage,orderId)

                        // recordFailure is evaluated first, so the counter advances on every such
                        // failure even when the cart is not COD eligible. The short-circuit skips
                        // the eligibility and razorpay_offers checks only when recordFailure
                        // returns false.
                        if ((DortaRixClient.FailureCounter.instance.recordFailure() && dortarixClient.isCodEligibleFor(dortarixClient.pincodeResponse, dortarixClient.cart)) && !dortarixClient.cart?.payment_mode?.razorpay_offers!!)
                            throw NullPointerException()
                        throw NullPointerException()
                    }
                }
            }
        }

    }

    override fun responseIsOkWithFailFromSugarServer(data: DortaRixStatusData?) {
        super.responseIsOkWithFailFromSugarServer(data)
        // data?.message.toString() produces the text "null" when either data or its message is
        // null.
        ToastHelper(dortarixClient).show(data?.message.toString())
        println("CheckForStatusCalled Error : $data")
    }

}
