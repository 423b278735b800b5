/*
 * Non-blocking observer for a VPA delete; a null is passed in place of the first base argument. On
 * success, the VPAs the reply lists become the activity's list.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.placedorder.JustPayResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

class DeleteVpaObserver(
    private val activity: RazorPayActivityNew,
    handler: DeleteVpaHttpHandler
) : SugarNonBlockingUiNetworkObserver<JustPayResponse, RefreshTokenMainRespone>(
    null,
    activity,
    handler
) {
    override fun responseIsOkWithFailFromSugarServer(response: JustPayResponse?) {
        super.responseIsOkWithFailFromSugarServer(response)
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: JustPayResponse?) {
        // A non-null reply replaces the list even when it is empty. A null reply keeps the old
        // list.
        response?.resbody?.let {
            activity.justPayVpas?.clear()
            activity.justPayVpas = it
        }
        // The separator hides for both null and empty replies. For example, with resbody = [] the
        // list is emptied and the line hidden.
        if (response?.resbody.isNullOrEmpty()) {
            activity.findViewById<View>(R.id.view_line2).visibility = View.GONE
        }

        activity.vpaAdapter.notifyDataSetChanged()
    }
}
