package com.app.sugarcosmetics.addresscreen

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * Asks Sugar server to create an address from the given request body.
 */
class CreateAddressHttpHandler(private val activity: AddressActivity,private val jsonObject: String) : SugarHttpHandler(activity) {
    /**
     * Sends jsonObject as the request body. CreateAddressObserver handles the reply and blocks the
     * UI meanwhile.
     */
    override fun execute() {
        activity.addressViewModel.createAddress(jsonObject)?.observe(activity,
            CreateAddressObserver(activity,this)
        )
    }
}
