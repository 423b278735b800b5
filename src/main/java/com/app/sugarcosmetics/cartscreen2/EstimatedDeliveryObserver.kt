/*
 * Shows the server's estimated delivery message in the cart's address panel and hides the general
 * delivery layout. Failure handling is left entirely to the base observer.
 */
package com.app.sugarcosmetics.cartscreen2

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Observer for estimated delivery response
 */
class EstimatedDeliveryObserver(
    private val cartActivity: CartActivityV2,
    httpHandler: EstimatedDeliveryHandler
) : SugarNonBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone>(
    null,
    cartActivity,
    httpHandler
) {
    override fun responseIsOkWithFailFromSugarServer(resp: SugarResponse?) {
        super.responseIsOkWithFailFromSugarServer(resp)
    }

    override fun responseIsOkWithSuccessFromSugarServer(resp: SugarResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(resp)

        // Only a statusId of exactly 1 shows the message. A null or any other status leaves every
        // view unchanged, even though the response counts as a success.
        if (resp != null && resp.statusId != null && resp.statusId == 1) {
            cartActivity.findViewById<TextView>(R.id.address_estimated_delivery).setText(resp.message)
            cartActivity.findViewById<LinearLayout>(R.id.address_estimated_delivery_layout).setVisibility(View.VISIBLE)
            cartActivity.binding.deliveryLayout.visibility = View.GONE
        }
    }
}
