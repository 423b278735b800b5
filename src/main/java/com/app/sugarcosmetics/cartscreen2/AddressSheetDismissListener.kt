/*
 * Sends the user to address entry when the address chooser sheet is dismissed. It marks the cart
 * screen as loading and processing, then opens an address screen for a result under one request
 * code. The bundle passed along holds the cart and the address list.
 */
package com.app.sugarcosmetics.cartscreen2

import android.os.Bundle
import android.view.View
import app.navigation.Navigator
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment

/**
 * Listener for address sheet dismissal
 */
class AddressSheetDismissListener(
    private val cartActivity: CartActivityV2,
    private val bundle: Bundle
) : ChooseAddressFragment.OnDismissListener {
    override fun onDismissed(view: View) {
            cartActivity.setLoading(true)
            
            // A null gift flag is not equal to false, so a null result takes the current-location
            // branch, the same as true.
            if (cartActivity.getGiftEnabled() == false) {
                cartActivity.setProcessing(true)
                Navigator.openAddressForResultWithExtras(cartActivity, Constants.RequestCode.requestCode, bundle)
            } else {
                cartActivity.setLoading(true)
                cartActivity.setProcessing(true)
                Navigator.openCurrentLocationForResult(cartActivity, Constants.RequestCode.requestCode, bundle)
            }
        }
    }
