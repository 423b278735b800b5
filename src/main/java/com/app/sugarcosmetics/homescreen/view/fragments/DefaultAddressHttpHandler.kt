/*
 * Network handler that loads the customer's addresses for the cart fragment's lifecycle and passes
 * them to DefaultAddressObserver, which stores the default address and shows it without opening
 * any chooser.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class DefaultAddressHttpHandler(
   private val cartFragment: CartFragment,
   private val customerId: String,
   context: Context
) : SugarHttpHandler(context) {

   override fun execute() {
      cartFragment.addressViewModel.getAddresses(customerId)?.observe(
         cartFragment,
         DefaultAddressObserver(
            httpHandler = this,
            cartFragment = cartFragment,
            appCompatActivity = cartFragment.activity
         )
      )
   }
}
