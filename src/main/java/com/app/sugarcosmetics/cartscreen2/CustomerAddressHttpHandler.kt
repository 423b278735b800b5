/*
 * Fetches the addresses for the given customer id through the activity's offers model. The result
 * is observed with a CustomerAddressObserver tied to the cart activity's lifecycle.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * HTTP handler for customer addresses
 */
class CustomerAddressHttpHandler(
    private val cartActivity: CartActivityV2,
    private val customerId: String
) : SugarHttpHandler(cartActivity, R.id.snackbar_root) {
    override fun execute() {
        cartActivity.getOffersModel().getAddresses(customerId)?.observe(
            cartActivity,
            CustomerAddressObserver(cartActivity, this)
        )
    }
}
