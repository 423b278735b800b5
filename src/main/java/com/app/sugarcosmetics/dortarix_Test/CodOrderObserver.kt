/*
 * Handles the result of the cash-on-delivery order request. On success it logs the purchase,
 * clears the saved checkout address and opens the order-placed screen with the placed order. On a
 * server failure or an out-of-range cart quantity, it shows the server's message in an error
 * dialog.
 */
package com.app.sugarcosmetics.dortarix_Test

import android.os.Bundle
import analytics.AnalyticsTracker
import app.navigation.Navigator
import app.session.SugarPreferences
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class CodOrderObserver(private val activity: DortaRixStatusActivity, handler: CodOrderHttpHandler) : SugarBlockingUiNetworkObserver<PlacedOrderDetailsResponse, RefreshTokenMainRespone>(activity, handler,) {

    override fun responseIsOkWithSuccessFromSugarServer(albums: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(albums)
        AnalyticsTracker.logPurchaseCompleted(activity)
        val bundle = Bundle()
        bundle.putParcelable(Constants.Bundle.placedOrder, albums)
        bundle.putString(Constants.Bundle.paymentProcedure, "cod")
        bundle.putBoolean(Constants.TagsForUi.COD_ON_FAIL, true)
        SugarPreferences.clearCheckOutAddress(activity)
        Navigator.openOrderPlaced(activity, bundle)
        // Finishing removes this status screen from the back stack, so going back from the
        // order-placed screen does not return to it.
        activity.finish()
    }

    override fun responseIsOkWithFailFromSugarServer(albums: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        println("Why O Why $albums")
        // A null response passes a null message to the dialog.
        activity.showErrorDialog(albums?.message)
    }

    override fun responseIsOkWithCartQuantityIsOutOfRange(albums: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithCartQuantityIsOutOfRange(albums)
        activity.showErrorDialog(albums?.message)
    }
}
