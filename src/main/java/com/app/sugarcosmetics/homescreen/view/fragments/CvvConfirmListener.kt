/*
 * Continues checkout after a CVV is entered: stores the value on the cart fragment, processes
 * payment with the selected mode, then dismisses the dialog.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.customview.SugarLastPaymentCvvFragment
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import kotlin.jvm.internal.Ref

class CvvConfirmListener(
    private val cartFragment: CartFragment,
    private val cart: Cart,
    private val addressRef: Ref.ObjectRef<Address>
) : SugarLastPaymentCvvFragment.CvvCompletionListener {
    override fun onCvvEntered(v: View, cvv: String) {
        cartFragment.selectedAddress = cvv
        // The address is read from the Ref when the CVV is entered, so any element set on it after
        // construction is the one used.
        cartFragment.processPayment(cartFragment.selectedPaymentMode, cart, addressRef.element)
        SugarLastPaymentCvvFragment.dismissDialog()
    }
}
