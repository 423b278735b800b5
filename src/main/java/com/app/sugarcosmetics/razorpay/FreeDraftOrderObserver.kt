/*
 * Reacts to the outcome of the placeCodOrder request that FreeDraftOrderHandler starts. Each
 * override first runs the base observer's step for its case and then adds its own. Success logs a
 * completed purchase and opens the order-placed screen with the response in a bundle. A
 * server-side failure toasts the server's message. An out-of-range cart quantity shows the calling
 * screen's own error dialog.
 */
package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import analytics.AnalyticsTracker
import app.navigation.Navigator
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import toast.ToastHelper

/**
 * Observer for the free draft order of the net banking screen or of the payment methods screen.
 * On the payment methods screen, success opens the order-placed screen with paymentProcedure
 * "cod".
 */
class FreeDraftOrderObserver private constructor(
    private val activity: AppCompatActivity,
    private val draftOrderHandler: FreeDraftOrderHandler
) : SugarBlockingUiNetworkObserver<PlacedOrderDetailsResponse, RefreshTokenMainRespone>(
    activity, draftOrderHandler
) {
    /**
     * The two public constructors limit the activity to the two payment screens. The private one
     * keeps it as AppCompatActivity, so later code tells the screens apart with is checks.
     */
    constructor(activity: NetBankingActivity, draftOrderHandler: FreeDraftOrderHandler) : this(activity as AppCompatActivity, draftOrderHandler)

    constructor(activity: RazorPayActivityNew, guestDraftOrderHandler: FreeDraftOrderHandler) : this(activity as AppCompatActivity, guestDraftOrderHandler)

    override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        AnalyticsTracker.logPurchaseCompleted(activity)
        val bundle = Bundle()
        bundle.putParcelable(Constants.Bundle.placedOrder, response)
        if (activity is RazorPayActivityNew) {
        bundle.putString(Constants.Bundle.paymentProcedure, "cod")
        }
        Navigator.openOrderPlaced(activity, bundle)
    }

    override fun responseIsOkWithFailFromSugarServer(response: PlacedOrderDetailsResponse?) {
        // The base fail handler is called with no argument, so it never sees this response.
        super.responseIsOkWithFailFromSugarServer()
        if (activity is RazorPayActivityNew) {
        println("Bol Bhai Bol 3: ${response?.message}")
        }
        // A null response or message becomes the text "null", so a toast appears in every case.
        ToastHelper(activity).show(response?.message.toString())
    }

    override fun responseIsOkWithCartQuantityIsOutOfRange(response: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithCartQuantityIsOutOfRange(response)
        // The local copy lets each is check smart-cast, which gives access to that screen's dialog
        // method; any other activity gets no dialog.
        val activity = activity
        // Handle what ever error happen
        if (activity is NetBankingActivity) activity.showErrorDialog(response?.message)
        else if (activity is RazorPayActivityNew) activity.showSingleButtonError(response?.message)
    }
}
