/*
 * Handles the result of placing a cash-on-delivery order, using a base class that blocks the UI.
 * There are three outcomes. When a cart quantity is out of range, the server's message is shown in
 * a one-button error. A plain failure shows the message as a toast. On success, the purchase is
 * logged and the screen moves to order-placed.
 */
package com.app.sugarcosmetics.razorpay

import android.os.Bundle

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import app.navigation.Navigator
import app.session.SugarPreferences
import analytics.AnalyticsTracker
import toast.ToastHelper

class InitCodDraftOrderObserver(
    private val activity: RazorPayActivityNew,
    handler: InitCodDraftOrderHttpHandler
) : SugarBlockingUiNetworkObserver<PlacedOrderDetailsResponse?, RefreshTokenMainRespone?>(activity, handler) {

    override fun responseIsOkWithCartQuantityIsOutOfRange(response: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithCartQuantityIsOutOfRange(response)
        activity.showSingleButtonError(response?.message)
    }

    override fun responseIsOkWithFailFromSugarServer(response: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        // toString() turns a null message into the text "null", so the toast never gets a null
        // argument.
        ToastHelper(activity).show(response?.message.toString())
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        AnalyticsTracker.logPurchaseCompleted(activity)
        val args = Bundle()
        // The whole reply is passed on as a parcelable, with "cod" as the payment procedure.
        args.putParcelable(Constants.Bundle.placedOrder, response)
        args.putString(Constants.Bundle.paymentProcedure, "cod")
        // The stored checkout address is cleared before navigation.
        SugarPreferences.clearCheckOutAddress(activity)
        Navigator.openOrderPlaced(activity, args)
    }

}
