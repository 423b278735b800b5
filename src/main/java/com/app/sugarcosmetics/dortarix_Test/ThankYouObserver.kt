/*
 * Handles the thank-you page response. On success it clears the saved checkout address and reports
 * a successful status to the activity with the response body. On a server failure it toasts the
 * server message.
 */
package com.app.sugarcosmetics.dortarix_Test

import android.os.Bundle
import app.session.SugarPreferences
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.placedorder.ThankyouPageResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import toast.ToastHelper

class ThankYouObserver(private val activity: DortaRixStatusActivity, handler: ThankYouHttpHandler) : SugarBlockingUiNetworkObserver<ThankyouPageResponse, RefreshTokenMainRespone>(activity, handler,) {

    override fun responseIsOkWithSuccessFromSugarServer(albums: ThankyouPageResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(albums)
        println("DortaRixStatusThankYou: ${albums?.resbody}")
        val bundle = Bundle()
        bundle.putParcelable(Constants.Bundle.thankYouOrder,albums?.resbody)
        // Unlike LootThankYouObserver, this path clears the saved checkout address before showing
        // the status.
        SugarPreferences.clearCheckOutAddress(activity)
        DortaRixStatusActivity.showStatusFromCallback(activity, true,bundle)
    }

    override fun responseIsOkWithFailFromSugarServer(albums: ThankyouPageResponse?) {
        super.responseIsOkWithFailFromSugarServer(albums)
        // A null message is shown as the text "null".
        ToastHelper(activity).show(albums?.message.toString())
    }
}
