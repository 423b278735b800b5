/*
 * Handles the thank-you data response. On success it passes the response body to the activity as a
 * successful status. On a server failure it toasts the server message, and a null response is only
 * logged after the base handling.
 */
package com.app.sugarcosmetics.dortarix_Test

import android.os.Bundle
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.placedorder.LootThankyouResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import toast.ToastHelper

class LootThankYouObserver(private val activity: DortaRixStatusActivity, handler: LootThankYouHttpHandler) : SugarBlockingUiNetworkObserver<LootThankyouResponse, RefreshTokenMainRespone>(activity, handler) {

    override fun responseIsOkWithSuccessFromSugarServer(albums: LootThankyouResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(albums)
        println("DortaRixStatusThankYou: ${albums?.resbody}")
        val bundle = Bundle()
        // A null response puts a null parcelable under the thankYouOrder key rather than skipping
        // the call.
        bundle.putParcelable(Constants.Bundle.thankYouOrder,albums?.resbody)
        DortaRixStatusActivity.showStatusFromCallback(activity, true,bundle)
    }

    override fun responseIsOkWithFailFromSugarServer(albums: LootThankyouResponse?) {
        super.responseIsOkWithFailFromSugarServer(albums)
        // If the message is null, toString turns it into the text "null", and that is what the
        // toast shows.
        ToastHelper(activity).show(albums?.message.toString())
    }

    override fun responseIsNull() {
        super.responseIsNull()
        println("Response is null")
    }
}
