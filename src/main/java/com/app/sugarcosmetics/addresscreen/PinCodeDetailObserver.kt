/*
 * Handles the pincode check made when save is pressed; this is the step that starts address
 * creation. A failed check stops the flow before any create request is sent.
 */
package com.app.sugarcosmetics.addresscreen

import android.view.ViewGroup
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.address.PincodeResponse
import com.app.sugarcosmetics.entity.address.PincodeResponseBody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText

/**
 * Observes Sugar server's pincode details and creates the address once the form is valid.
 *
 */
class PinCodeDetailObserver(private val activity: AddressActivity,handler: PinCodeDetailHttpHandler) : SugarBlockingUiNetworkObserver<PincodeResponse, RefreshTokenMainRespone>(activity, handler) {
    override fun responseIsOkWithSuccessFromSugarServer(response: PincodeResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        val body = response?.resbody as PincodeResponseBody

        // The form is validated again, including address line two, so an edit made while the
        // request ran is also checked. Only then is the create request sent.
        if(activity.validator?.validate() == true && activity.isAddressLineTwoFilled()){
            activity.sendCreateAddress("")
        }

    }

    /**
     * Shows the server's message on the content root and marks the pincode field with "Invalid
     * Pincode". No address is created.
     */
    override fun responseIsOkWithFailFromSugarServer(response: PincodeResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        val rootlayout : ViewGroup = activity.findViewById(android.R.id.content)
        Snackbar.make(rootlayout, response?.message.toString(), Snackbar.LENGTH_SHORT).show()
        activity.findViewById<TextInputEditText>(R.id.edittext_pincode).setError("Invalid Pincode")
    }
}
