/*
 * Network handler that loads a customer's addresses and passes them to AddressesObserver, which is
 * tied to the cart fragment's lifecycle and either opens the address chooser or asks for location
 * permission.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddressHttpHandler(
   private val cartFragment: CartFragment,
   private val customerId: String,
   context: Context
) : SugarHttpHandler(context) {

   override fun execute() {
      cartFragment.addressViewModel.getAddresses(customerId)?.observe(
         cartFragment,
         AddressesObserver(
            httpHandler = this,
            cartFragment = cartFragment,
            appCompatActivity = cartFragment.activity
         )
      )
   }
}
