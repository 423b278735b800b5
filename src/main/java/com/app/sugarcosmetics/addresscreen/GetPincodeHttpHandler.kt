package com.app.sugarcosmetics.addresscreen

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * Requests the details of the given pincode while the city and state fields are being filled.
 */
class GetPincodeHttpHandler(private val activity: AddressActivity,private val pincode: String) : SugarHttpHandler(activity) {
    /**
     * The non-blocking observer shows progressBarAddress, so the form stays usable during the
     * lookup.
     */
    override fun execute() {
        activity.addressViewModel.getPincodeDetails(pincode)?.observe(activity, GetPincodeObserver(activity,this, activity.findViewById(R.id.progressBarAddress)))
    }
}
