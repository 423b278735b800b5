/*
 * Handles the create-address response for AddressActivity. On success it stores the returned
 * address, reports its fields to two analytics trackers, marks the address as added and calls
 * navigateNext. On failure it shows the server's message and marks the attempt as failed.
 */
package com.app.sugarcosmetics.addresscreen

import android.widget.Button
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.google.android.material.snackbar.Snackbar
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3

/**
 * Observes Sugar server's response to the address creation request.
 *
 */
class CreateAddressObserver(private val activity: AddressActivity, handler: CreateAddressHttpHandler) : SugarBlockingUiNetworkObserver<CreateAddressReponse, RefreshTokenMainRespone>(activity, handler) {


    override fun loadingBeforeResponse() {
        super.loadingBeforeResponse()
    }

    override fun responseIsOkWithSuccessFromSugarServer(reponse: CreateAddressReponse?) {
        super.responseIsOkWithSuccessFromSugarServer(reponse)
        // activity.address must be set before navigateNext, which saves or forwards it. Null
        // fields reach the analytics calls as the text "null" because of toString.
        activity.address = reponse?.resbody
        activity.onAddressSaved(activity.address)
        // Fire Events Here
        val address1 = activity.address?.address1.toString()
        val address2 = activity.address?.address2.toString()
        val city = activity.address?.city.toString()
        val province = activity.address?.province.toString()
        val country = activity.address?.country.toString()
        AnalyticsTracker3.trackAddress(activity, address1, address2, city, province, country)
        AnalyticsTracker2.trackAddress(activity, address1, address2, city, province, country)
        activity.setAddressAddedSuccessfully(true)
        activity.navigateNext()

    }

    /**
     * The server's message is shown anchored to the save button. The form stays open, and the
     * response body still replaces activity.address.
     */
    override fun responseIsOkWithFailFromSugarServer(reponse: CreateAddressReponse?) {
        super.responseIsOkWithFailFromSugarServer()
        val button_save : Button = activity.findViewById(R.id.button_save)
        Snackbar.make(button_save, reponse?.message.toString(), Snackbar.LENGTH_LONG).show()
        activity.setAddressAddedSuccessfully(false)

        activity.address = reponse?.resbody
    }

}
