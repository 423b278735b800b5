package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import analytics.AnalyticsTracker
import app.navigation.Navigator
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import toast.ToastHelper

class FreeDraftOrderObserver(
    private val activity: NetBankingActivity,
    private val draftOrderHandler: FreeDraftOrderHandler
) : SugarBlockingUiNetworkObserver<PlacedOrderDetailsResponse, RefreshTokenMainRespone>(
    activity, draftOrderHandler
) {

    /**
     * Logs the purchase, then opens the order-placed screen with the whole response in the bundle.
     */
    override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        AnalyticsTracker.logPurchaseCompleted(activity)
        val bundle = Bundle()
        bundle.putParcelable(Constants.Bundle.placedOrder, response)
        Navigator.openOrderPlaced(activity, bundle)
    }

    /**
     * A missing message is shown as the text "null".
     */
    override fun responseIsOkWithFailFromSugarServer(response: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        ToastHelper(activity).show(response?.message.toString())
    }

    /**
     * Shows the server's message, and OK leads back to the home screen.
     */
    override fun responseIsOkWithCartQuantityIsOutOfRange(response: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithCartQuantityIsOutOfRange(response)
        // Handle what ever error happen
        activity.showErrorDialog(response?.message)
    }
}
