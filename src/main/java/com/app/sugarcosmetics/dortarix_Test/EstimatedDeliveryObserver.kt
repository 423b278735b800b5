/*
 * Fills in the delivery estimate on the payment screen when the estimate request returns. Only a
 * success reply changes any view, and the fail override just defers to the base class.
 */
package com.app.sugarcosmetics.dortarix_Test

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class EstimatedDeliveryObserver(
    private val activity: DortaRixPaymentActivity,
    handler: EstimatedDeliveryHandler
) : SugarNonBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone>(
    null,
    activity,
    handler
) {
    override fun responseIsOkWithSuccessFromSugarServer(data: SugarResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(data)
        // Null data or any statusId other than 1 leaves the estimate text and the layout's
        // visibility untouched.
        if (data != null) {
            if (data.statusId == 1) {
                // The message is written before the layout is made visible, so the row shows up
                // already filled in.
                activity.findViewById<TextView>(R.id.address_estimated_delivery).text =
                    data.message
                activity.findViewById<LinearLayout>(R.id.address_estimated_delivery_layout).visibility =
                    View.VISIBLE
            }
        }
    }

    override fun responseIsOkWithFailFromSugarServer(data: SugarResponse?) {
        super.responseIsOkWithFailFromSugarServer(data)
    }
}
