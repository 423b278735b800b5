/*
 * Handles the VPA delete response without blocking the UI. With status id 1 it publishes the
 * returned VPA list and resets the manage label. It also sets the activity's hide-other-payments
 * flag to false.
 */
package com.app.sugarcosmetics.dortarix_Test

import android.widget.TextView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.placedorder.JustPayResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

class VpaDeleteObserver(
    private val context: DortaRixPaymentActivity,
    handler: VpaDeleteHandler
) : SugarNonBlockingUiNetworkObserver<JustPayResponse, RefreshTokenMainRespone>(null, context, handler) {

    /**
     * This override does not call the base handling, and any status id other than 1 changes
     * nothing.
     */
    override fun responseIsOkWithSuccessFromSugarServer(sugarResponse: JustPayResponse?) {
        if (sugarResponse != null && sugarResponse.statusId == 1) {
            context.getDortarixViewModel().publishVpaList(sugarResponse.resbody)
            context.findViewById<TextView>(R.id.juspayments_vpa_manage).text = "Manage"
            DortaRixPaymentActivity.hideOtherPaymentsOf(context).value = false
        }
    }

    override fun responseIsOkWithFailFromSugarServer(sugarResponse: JustPayResponse?) {
        super.responseIsOkWithFailFromSugarServer(sugarResponse)
    }
}
