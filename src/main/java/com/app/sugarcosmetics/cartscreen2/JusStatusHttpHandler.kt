/*
 * Starts a pincode check for the given id and observes the result with a PincodeVerifyObserver.
 * The observer receives the extras, address, cart and this handler so it can act on the outcome.
 */
package com.app.sugarcosmetics.cartscreen2

import android.os.Bundle
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class JusStatusHttpHandler(
    private val cartActivity: CartActivityV2,
    private val id: Long?,
    private val extras: Bundle,
    private val address: Address?,
    private val cart: Cart?
) : SugarHttpHandler(cartActivity, R.id.linearlayout_no_internet) {

    override fun execute() {
        // A null id is sent as 0L instead of skipping the check.
        val liveData = cartActivity.cartViewModel2.checkPincode(id ?: 0L)
        liveData?.observe(
            cartActivity,
            PincodeVerifyObserver(
                cartActivity,
                extras, address, cart,
                this
            )
        )
    }
}
