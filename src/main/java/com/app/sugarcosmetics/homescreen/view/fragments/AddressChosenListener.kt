/*
 * When the address chooser closes, this redraws the cart's address section through the fragment's
 * host activity; the cast throws unless that host is an AppCompatActivity.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import android.view.View
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment

class AddressChosenListener(
    private val cartFragment: CartFragment,
    private val addressesObserver: AddressesObserver
) : ChooseAddressFragment.OnDismissListener {
    override fun onDismissed(v: View) {
        cartFragment.showAddress(cartFragment.requireActivity() as AppCompatActivity)
    }
}
