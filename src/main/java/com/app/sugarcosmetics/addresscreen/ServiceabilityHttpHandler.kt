package com.app.sugarcosmetics.addresscreen

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * Asks Sugar server whether the given pincode can be served.
 */
class ServiceabilityHttpHandler(private val activity: AddressActivity, private val pincode: Long?) : SugarHttpHandler(activity) {
    /**
     * pincode may be null and is passed on to verifyPincode as is.
     */
    override fun execute() {
        activity.pincodeViewModel.verifyPincode(pincode)?.observe(activity, ServiceabilityObserver(activity, this))
    }
}
