package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import android.os.Bundle
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * Verifies the pincode before moving on. Bundle, address and cart are only passed through to the
 * observer, which chooses the next screen.
 */
class PincodeVerifyHandler(
    private val cartFragment: CartFragment,
    private val pincode: Long?,
    private val bundle: Bundle,
    private val address: Address,
    private val cart: Cart?,
    context: Context
) : SugarHttpHandler(context) {

    override fun execute() {
        val wishlistProductLiveData = cartFragment.cartViewModel2.verifyPincode(pincode)
        // The fragment is the lifecycle owner, so a response that arrives after the fragment is
        // destroyed is not handled.
        wishlistProductLiveData?.observe(
            cartFragment, PincodeVerifyObserver(
                this,
                bundle,
                address,
                cart,
                cartFragment,
                cartFragment.activity
            )
        )
    }

}
