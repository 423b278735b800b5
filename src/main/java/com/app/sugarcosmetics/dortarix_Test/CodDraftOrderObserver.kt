/*
 * Reacts to the reply of a cash-on-delivery order request, and each override first calls its super
 * method. On success it logs a completed purchase and clears the saved checkout address. It then
 * opens the order-placed screen with a bundle that holds the placed order and the payment
 * procedure "cod". A server fail shows the server message as a toast, and a cart quantity out of
 * range shows it in the activity's error dialog.
 */
package com.app.sugarcosmetics.dortarix_Test

import android.os.Bundle

import app.navigation.Navigator
import analytics.AnalyticsTracker
import app.session.SugarPreferences
import toast.ToastHelper

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class CodDraftOrderObserver(
    private val activity: DortaRixPaymentActivity, handler: CodDraftOrderHandler
) : SugarBlockingUiNetworkObserver<PlacedOrderDetailsResponse,
        RefreshTokenMainRespone>(appCompatActivity = activity, sugarHttpHandler = handler) {

    override fun responseIsOkWithSuccessFromSugarServer(data: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(data)
        AnalyticsTracker.logPurchaseCompleted(activity)
        val bundle = Bundle()
        bundle.putParcelable(Constants.Bundle.placedOrder, data)
        bundle.putString(Constants.Bundle.paymentProcedure, "cod")
        SugarPreferences.clearCheckOutAddress(activity)
        Navigator.openOrderPlaced(activity, bundle)
    }

    override fun responseIsOkWithFailFromSugarServer(data: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        // With null data the expression becomes null.toString(), so the toast shows the word
        // "null" instead of being skipped.
        ToastHelper(activity).show((data?.message).toString())
    }

    override fun responseIsOkWithCartQuantityIsOutOfRange(data: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithCartQuantityIsOutOfRange(data)
        activity.showErrorDialog(data?.message)
    }
}
