/*
 * Handles a successful cancel-order reply, which arrives through the blocking-UI network observer.
 * It first records the cancellation with the order total, the reason and the gateway of the
 * resbody it was given. Cash-on-delivery orders then go through the base class's toast path. All
 * other orders get the base success handling plus a one-button dialog that shows the server
 * message and is closed by CancelSingleButtonClickListener. In both cases the track-order and
 * cancel-order views are hidden afterwards.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.customview.SugarSingleButtonDialogFragment
import com.app.sugarcosmetics.entity.orders.Resbody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import analytics.AnalyticsTracker
import analytics.EventLogger

class CancelOrderObserver(private val activity : OrderDetailActivity,
                          cancelOrderHttpHandler: CancelOrderHttpHandler,
                          private val resbody: Resbody?,
                          private val orderStatus: String?,
                          private val shippingPackagesStatus: String?,
                          private val cancellationReason: String?,
                          private val orderTotalPrice: Double?,
                          private val cod: Boolean?)
    : SugarBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone>(activity, cancelOrderHttpHandler) {

    override fun responseIsOkWithSuccessFromSugarServer(response: SugarResponse?) {
        resbody?.name

        AnalyticsTracker.trackOrderCancelled(appCompatActivity, orderTotalPrice, cancellationReason, resbody?.gateway)
        EventLogger.logOrderCancelled(appCompatActivity, orderTotalPrice, cancellationReason, resbody?.gateway)

        // A null cod flag takes the else branch, the same path as prepaid.
        if (cod == true){
            super.responseIsOkWithSuccessFromSugarServerWithToastMessage(response)
        }else{
            super.responseIsOkWithSuccessFromSugarServer()
            // A null reply or message is shown as the text "null", because toString is called on
            // the nullable value.
            SugarSingleButtonDialogFragment.showDialog(activity, response?.message.toString())
            SugarSingleButtonDialogFragment.setButton(CancelSingleButtonClickListener(activity), "Ok")
        }
        activity.findViewById<TextView>(R.id.textview_order_track).visibility = View.GONE
        activity.findViewById<AppCompatButton>(R.id.textview_cancel_order).visibility = View.GONE
    }

}
