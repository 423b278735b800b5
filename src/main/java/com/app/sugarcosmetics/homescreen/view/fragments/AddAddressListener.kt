/*
 * Reacts to the add action of the address chooser in the cart by marking the cart as refreshing
 * and opening an address screen for a result.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment
import app.navigation.Navigator

class AddAddressListener(
    private val cartFragment: CartFragment,
    private val bundle: Bundle
) : ChooseAddressFragment.OnDismissListener {
    override fun onDismissed(v: View) {
        // With no coupon applied, the add-address screen is launched from the activity. With a
        // coupon applied, the current-location screen is launched from the fragment. Both use the
        // same request code and the given bundle.
        when(cartFragment.isCouponApplied){
            false -> {
                cartFragment.isCartRefreshing = true
                Navigator.openAddressForResultWithExtras(
                    cartFragment.requireActivity() as AppCompatActivity,
                    Constants.RequestCode.requestCode,
                    bundle
                )
            }
            else -> {
                cartFragment.isCartRefreshing = true
                Navigator.openCurrentLocationFromFragment(
                    cartFragment,
                    Constants.RequestCode.requestCode,
                    bundle
                )
            }
        }
    }
}
