/*
 * Fills the VPA list on screen once the server returns the available VPAs. A non-blocking base
 * class is used, with a null first argument. On failure, only the base class's handling runs. On
 * success, the list is shown, and a non-null reply takes the place of the activity's VPA list.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.placedorder.JustPayResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import app.payment.ui.VpaAdapter

class GetVpaAvailableObserver(
    private val activity: RazorPayActivityNew,
    handler: GetVpaAvailableHttpHandler
) : SugarNonBlockingUiNetworkObserver<JustPayResponse, RefreshTokenMainRespone>(
    null,
    activity,
    handler
) {
    override fun responseIsOkWithFailFromSugarServer(response: JustPayResponse?) {
        super.responseIsOkWithFailFromSugarServer(response)
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: JustPayResponse?) {
        // The list is shown and gets a vertical layout whatever the reply holds, even when resbody
        // is null.
        activity.findViewById<RecyclerView>(R.id.recyclerview_vpa).visibility = View.VISIBLE
        activity.findViewById<RecyclerView>(R.id.recyclerview_vpa).layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        if (response?.resbody != null) {
            activity.justPayVpas?.clear()
            activity.justPayVpas = response.resbody
            activity.findViewById<View>(R.id.view_line2).visibility = View.VISIBLE
        }

        // A fresh adapter is built each time over activity.justPayVpas. When resbody was null,
        // that is still the earlier list. The value 18 is passed to VpaAdapter unchanged.
        activity.vpaAdapter =
            VpaAdapter(
                activity,
                activity.justPayVpas,
                18
            )
        activity.findViewById<RecyclerView>(R.id.recyclerview_vpa).adapter = activity.vpaAdapter
    }
}
