/*
 * Handles the result of the retrying payment status fetch for the regular checkout. When statusId
 * is 1, CHARGED opens the thank-you screen. PENDING_VBV, AUTHORIZING or STARTED show a delay
 * dialog that can't be cancelled and whose button finishes the activity. Any other status reports
 * the failure to analytics, then either opens the COD sheet or shows a failed status. A failure
 * response from the server shows the failed status directly.
 */
package com.app.sugarcosmetics.dortarix_Test

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.dortarix.DortaRixStatusData
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import analytics.AnalyticsTracker3
import app.device.DimensionUtils
import app.dortarix.viewmodel.DortaRixClient
import toast.ToastHelper

class PaymentStatusObserver(private val activity: DortaRixStatusActivity, executionHandler: PaymentStatusHandler, private val orderId: String) : SugarNonBlockingUiNetworkObserver<DortaRixStatusData, RefreshTokenMainRespone>(progressBar = null, appCompatActivity = activity,
    sugarHttpHandler = executionHandler) {
    override fun responseIsOkWithSuccessFromSugarServer(data: DortaRixStatusData?) {
        super.responseIsOkWithSuccessFromSugarServer(data)
        println("CheckForStatusCalled Success : $data")
        if (data?.statusId == 1) {
            if (data.resbody?.txn_detail?.status.equals("CHARGED", ignoreCase = true)) {
                activity.createThankYou()
                ToastHelper(activity).show("Transaction Successful")
            } else if (data.resbody?.txn_detail?.status.equals("PENDING_VBV", ignoreCase = true) || data.resbody?.txn_detail?.status.equals("AUTHORIZING", ignoreCase = true) || data.resbody?.txn_detail?.status.equals("STARTED", ignoreCase = true)) {
                val dialog = Dialog(activity, R.style.CustomAlertDialog)
                dialog.setContentView(R.layout.dialog_dortarix_delay_msg)
                val btnRetry = dialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_delay_retry_btn)
                dialog.setCancelable(false)
                btnRetry.setOnClickListener { finishAndDismiss(activity, dialog, it) }
                dialog.show()
            } else {
                // Analytics needs both an error code and a non-empty message. The COD decision
                // below runs either way.
                data.resbody?.txn_detail?.error_code?.also {
                    data.resbody?.txn_detail?.error_message?.also { errorMessage ->
                        if (errorMessage.isNotEmpty()) {
                            println("Error Msg: $errorMessage")
                            AnalyticsTracker3.trackPaymentFailure(activity, activity.cart?.invoice?.total?.let { DimensionUtils.parseDouble(it) }, errorMessage, orderId)
                        }
                    }
                }

                // recordFailure on the shared FailureCounter instance decides whether the COD
                // sheet may be offered at all. When it returns false, the failed status is shown
                // instead.
                if (DortaRixClient.FailureCounter.instance.recordFailure())
                    // The COD sheet opens only if the activity reports COD eligibility for its
                    // pincode response and cart, and razorpay_offers is exactly false. A null cart
                    // or payment mode makes the comparison false, so the failed status is shown.
                    if (activity.isCodEligibleFor(activity.pincodeResponse, activity.cart) && activity.cart?.payment_mode?.razorpay_offers == false) activity.openCodSheet()
                    else activity.showStatusFromCallback(false, Bundle())
                else
                    activity.showStatusFromCallback(false, Bundle())
            }
        }
    }

    override fun responseIsOkWithFailFromSugarServer(data: DortaRixStatusData?) {
        super.responseIsOkWithFailFromSugarServer(data)
        println("CheckForStatusCalled Error : $data")
        activity.showStatusFromCallback(false, Bundle())
    }

    companion object {
        fun finishAndDismiss(activity: DortaRixStatusActivity, dialog: Dialog, view: View) {
            activity.finish()
            dialog.dismiss()
        }
    }

}
