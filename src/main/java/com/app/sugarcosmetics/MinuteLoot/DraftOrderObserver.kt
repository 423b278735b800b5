/*
 * Handles the draft-order response for the loot screen: a success only runs the base behaviour,
 * and a server-side failure also shows the response message as a toast.
 */
package com.app.sugarcosmetics.MinuteLoot

import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import toast.ToastHelper

class DraftOrderObserver(
    private val activity: MinuteLootStatusActivity,
    h: DraftOrderHandler,

    ) :
    SugarNonBlockingUiNetworkObserver<PlacedOrderDetailsResponse, RefreshTokenMainRespone>(null, activity, h){
    override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
    }

    override fun responseIsOkWithFailFromSugarServer(response: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithFailFromSugarServer(response)

        val toast = ToastHelper(activity)
        // A null response or null message shows the text "null", because toString on a null value
        // gives that string.
        toast.show(response?.message.toString())
    }

}
