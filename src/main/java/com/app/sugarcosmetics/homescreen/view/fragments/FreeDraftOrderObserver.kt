/*
 * Handles the reply to the order sent by FreeDraftOrderHandler. A failure reply shows the server's
 * message as a toast. A success reply logs a completed purchase and opens the order-placed screen
 * with the response in a bundle. The handler goes to the base observer, and the fragment supplies
 * the context and activity. The activity passed in must be a non-null AppCompatActivity, or the
 * cast in the constructor throws.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import analytics.AnalyticsTracker
import app.navigation.Navigator
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import toast.ToastHelper

class FreeDraftOrderObserver(
    networkHandler: FreeDraftOrderHandler,
    private val fragment: CartFragment,
    activity: FragmentActivity?
) : SugarBlockingUiNetworkObserver<PlacedOrderDetailsResponse, RefreshTokenMainRespone>(
    activity as AppCompatActivity, networkHandler
) {
    override fun responseIsOkWithCartQuantityIsOutOfRange(response: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithCartQuantityIsOutOfRange(response)
    }

    override fun responseIsOkWithFailFromSugarServer(response: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        ToastHelper(fragment.requireActivity() as AppCompatActivity).show(response?.message.toString())

    }

    /**
     * The steps run in order: base success handling, then the purchase analytics, then navigation
     * with the response stored under Constants.Bundle.placedOrder.
     */
    override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        AnalyticsTracker.logPurchaseCompleted(fragment.requireContext())
        val bundle = Bundle()
        bundle.putParcelable(Constants.Bundle.placedOrder, response)
        Navigator.openOrderPlaced(fragment.requireActivity() as AppCompatActivity, bundle)
    }
}
