/*
 * Sends a pincode check through the fragment's pincodeViewModel and observes the reply with a
 * PincodeVerifyObserver scoped to the fragment. Only the second constructor stores a caller
 * bundle. Whether one was given decides which observer constructor is used, and so what the
 * observer does on success.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import android.os.Bundle
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class PincodeVerifyHandler(
    private val fragment: CartFragment,
    private val pincode: Long?, private val address: Address, private val cart: Cart?, context: Context) :
    SugarHttpHandler(context) {

    /** The caller's bundle of the second constructor, handed through to the observer. */
    private var bundle: Bundle? = null

    constructor(
        cartFragment: CartFragment,
        pincode: Long?,
        bundle: Bundle,
        address: Address,
        cart: Cart?,
        context: Context
    ) : this(cartFragment, pincode, address, cart, context) {
        this.bundle = bundle
    }

    override fun execute() {
        // Copied to a local so the null check can smart-cast it, since Kotlin will not smart-cast
        // a mutable property. If verifyPincode returns null, no observer is attached.
        val bundle = bundle
        fragment.pincodeViewModel.verifyPincode(pincode)?.observe(
            fragment, if (bundle != null) PincodeVerifyObserver(this, bundle, address, cart, fragment, fragment.activity)
            else PincodeVerifyObserver(this,address,cart,fragment, fragment.activity))
    }
}
