/*
 * Starts a pincode check for the cart screen and passes the result to a verify observer, along
 * with this handler, the address and the cart.
 */
package com.app.sugarcosmetics.cartscreen2

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class PincodeHttpHandler(private val activity: CartActivityV2, 
    private val pincode: Long?, private val address: Address?, private val cart: Cart?) : SugarHttpHandler(activity, R.id.fragment_cart_holder) {
    override fun execute() {
        // A null pincode is sent as 0L, and a null LiveData means nothing is observed.
        val data: LiveData<PincodeVerifyResponse>? = activity.cartViewModel2.checkPincode(pincode ?: 0L)
        data?.observe(activity,
            PincodeVerifyObserver(activity, this, address, cart))
    }
}
