package com.app.sugarcosmetics.addresscreen

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * Requests the details of the given pincode before the address is saved.
 */
class PinCodeDetailHttpHandler(private val activity: AddressActivity,private val pincode: String) : SugarHttpHandler(activity) {
    /**
     * Same lookup as GetPincodeHttpHandler, but with a blocking observer that goes on to create
     * the address.
     */
    override fun execute() {
        activity.addressViewModel.getPincodeDetails(pincode)?.observe(activity, PinCodeDetailObserver(activity,this))
    }
}
