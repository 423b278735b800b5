package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class PincodeVerifyHandler(
    private val fragment: CartFragment,
    private val pincode: Long?, private val address: Address, private val cart: Cart?, context: Context) :
    SugarHttpHandler(context) {
    override fun execute() {
        // Only the pincode is sent. The address and cart go to the observer for the payment screen
        // it opens.
        fragment.pincodeViewModel.verifyPincode(pincode)?.observe(
            fragment, PincodeVerifyObserver(this,address,cart,fragment, fragment.activity))
    }
}
