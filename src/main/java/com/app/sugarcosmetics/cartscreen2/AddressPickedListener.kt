/*
 * Forwards the cart activity onward when the address chooser sheet is dismissed, passing the
 * activity held by the observer that created this listener.
 */
package com.app.sugarcosmetics.cartscreen2

import android.view.View
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment

/**
 * Listener for address selection completion
 */
class AddressPickedListener(
    private val cartActivity: CartActivityV2,
    private val response: CustomerAddressObserver
) : ChooseAddressFragment.OnDismissListener {
    override fun onDismissed(view: View) {
            cartActivity.forwardActivity(response.getAppCompatActivity())
        }
    }
