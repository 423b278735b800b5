/*
 * Handles a payment status response for the loot checkout on DortaRixStatusActivity. When statusId
 * is 1, the transaction status picks the outcome. CHARGED opens the loot thank-you screen.
 * PENDING_VBV, AUTHORIZING or STARTED show a delay dialog whose button closes the activity. Any
 * other status reports the failure to analytics and shows a failed status. A failure response from
 * the server also shows the failed status.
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
import toast.ToastHelper

class LootPaymentStatusObserver(private val activity: DortaRixStatusActivity, executionHandler: LootPaymentStatusHandler, private val orderId: String) : SugarNonBlockingUiNetworkObserver<DortaRixStatusData, RefreshTokenMainRespone>(progressBar = null, appCompatActivity = activity,
    sugarHttpHandler = executionHandler) {
    override fun responseIsOkWithSuccessFromSugarServer(data: DortaRixStatusData?) {
        super.responseIsOkWithSuccessFromSugarServer(data)

        println("CheckForStatusCalled Success : $data")
        // A null body or any other statusId does nothing beyond the base class handling.
        if (data?.statusId == 1) {
            if (data.resbody?.txn_detail?.status.equals("CHARGED", ignoreCase = true)) {
                activity.createLootThankYou()
                ToastHelper(activity).show("Transaction Successful")
            } else if (data.resbody?.txn_detail?.status.equals("PENDING_VBV", ignoreCase = true) || data.resbody?.txn_detail?.status.equals("AUTHORIZING", ignoreCase = true) || data.resbody?.txn_detail?.status.equals("STARTED", ignoreCase = true)) {
                val dialog = Dialog(activity, R.style.CustomAlertDialog)
                dialog.setContentView(R.layout.dialog_dortarix_delay_msg)
                val btnRetry = dialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_delay_retry_btn)
                // The dialog can't be cancelled, so the button, which finishes the activity, is
                // the only way out.
                dialog.setCancelable(false)
                btnRetry.setOnClickListener { finishAndDismiss(activity, dialog, it) }
                dialog.show()
            } else {
                // Analytics fires only when an error code and a non-empty error message are both
                // present. The cart total is parsed to a double, or passed as null when the cart,
                // invoice or total is missing.
                data.resbody?.txn_detail?.error_code?.also {
                    data.resbody?.txn_detail?.error_message?.also { errorMessage ->
                        if (errorMessage.isNotEmpty()) {
                            println("Error Msg: $errorMessage")

                            AnalyticsTracker3.trackPaymentFailure(activity, activity.cart?.invoice?.total?.let { DimensionUtils.parseDouble(it) },errorMessage,orderId)
                        }
                    }
                }
                // The failed status is shown whether or not analytics fired.
                activity.showStatusFromCallback(false, Bundle())
            }
        }

    }

    companion object {
        fun finishAndDismiss(activity: DortaRixStatusActivity, dialog: Dialog, view: View) {
            activity.finish()
            dialog.dismiss()
        }
    }

    override fun responseIsOkWithFailFromSugarServer(data: DortaRixStatusData?) {
        super.responseIsOkWithFailFromSugarServer(data)
        activity.showStatusFromCallback(false, Bundle())
        println("CheckForStatusCalled Error : $data")
    }

}
