package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import app.navigation.Navigator
import toast.ToastHelper
import analytics.AnalyticsTracker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

/**
 * Observer for the free draft order. Success logs the purchase and opens the order-placed screen
 * with paymentProcedure "cod".
 */
class FreeDraftOrderObserver(
    private val activity: RazorPayActivityNew,

    guestDraftOrderHandler: FreeDraftOrderHandler
) :
    SugarBlockingUiNetworkObserver<PlacedOrderDetailsResponse, RefreshTokenMainRespone>(
        activity, guestDraftOrderHandler
    ) {
    override fun responseIsOkWithCartQuantityIsOutOfRange(t: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithCartQuantityIsOutOfRange(t)
        activity.showQuantityOutOfRangeMessage(t?.message)
    }

    override fun responseIsOkWithFailFromSugarServer(t: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithFailFromSugarServer()

        println("Bol Bhai Bol 3: ${t?.message}")
        // The toast reads "null" when the response or its message is null.
        ToastHelper(activity).show(t?.message.toString())
    }

    override fun responseIsOkWithSuccessFromSugarServer(placedOrderDetailsResponse: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(placedOrderDetailsResponse)
        // The purchase is logged before navigating away from the activity.
        AnalyticsTracker.instance.logPurchaseCompleted(activity)
        val bundle = Bundle()
        bundle.putParcelable(Constants.Bundle.placedOrder, placedOrderDetailsResponse)
        bundle.putString(Constants.Bundle.paymentProcedure, "cod")
        Navigator.openOrderPlaced(activity, bundle)
    }
}
