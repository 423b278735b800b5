/*
 * Applies a pincode lookup made while typing to the form, showing the address progress bar instead
 * of blocking the screen. Only non-null values from the response body are written, so a missing
 * value leaves that part of the form as it was.
 */
package com.app.sugarcosmetics.addresscreen

import android.view.View
import android.widget.ProgressBar
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.address.PincodeResponse
import com.app.sugarcosmetics.entity.address.PincodeResponseBody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.google.android.material.textfield.TextInputEditText

/**
 * Observes Sugar server's response with the details of the requested pincode.
 *
 */
class GetPincodeObserver(private val activity: AddressActivity,handler: GetPincodeHttpHandler, view: View) : SugarNonBlockingUiNetworkObserver<PincodeResponse, RefreshTokenMainRespone>(view as ProgressBar, activity, handler) {

    /**
     * City is set both in the view model and directly in its EditText. Province fills the state
     * field.
     */
    override fun responseIsOkWithSuccessFromSugarServer(cartResponse: PincodeResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(cartResponse)
        val body = cartResponse?.resbody as PincodeResponseBody
        // Update the EditText fields with fetched details

        val city = body.city
        if (city != null) {
            activity.addressViewModel.city.value = city
            activity.findViewById<TextInputEditText>(R.id.edittext_city).setText(city)
        }
        val state = body.province
        if (state != null) {
            activity.addressViewModel.pincode.value = state
            activity.findViewById<TextInputEditText>(R.id.edittext_state).setText(state)
        }
        val country = body.country
        if (country != null) {
           activity.addressViewModel.mobile.value = country
        }

    }


}
