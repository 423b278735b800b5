/*
 * Requests the same address list as CustomerAddressHttpHandler but routes it to
 * DefaultAddressObserver. That observer saves a default address or shows the first address, rather
 * than opening the chooser sheet.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * HTTP handler for default address fetch
 */
class DefaultAddressHttpHandler(
    private val cartActivity: CartActivityV2,
    private val customerId: String
) : SugarHttpHandler(cartActivity, R.id.snackbar_root) {
    override fun execute() {
        cartActivity.getOffersModel().getAddresses(customerId)?.observe(
            cartActivity,
            DefaultAddressObserver(cartActivity, this)
        )
    }
}
