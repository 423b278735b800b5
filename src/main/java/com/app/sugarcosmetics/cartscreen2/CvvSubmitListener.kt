/*
 * Receives the CVV from the last-payment CVV sheet and stores it with setPincode. It then starts
 * the payment order for the current cart identifier and dismisses the shared cvvHelper.
 */
package com.app.sugarcosmetics.cartscreen2

import android.view.View
import com.app.sugarcosmetics.customview.SugarLastPaymentCvvFragment
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart

class CvvSubmitListener(
    private val activity: CartActivityV2,
    private val cart: Cart,
    private val address: Address?
) : SugarLastPaymentCvvFragment.CvvCompletionListener {

    override fun onCvvEntered(
        dialog: View,
        cvv: String
    ) {
        activity.setPincode(cvv)
        activity.startPaymentOrder(CartActivityV2.getCartIdentifier(activity), cart, address)
        // The dismissal happens only after startPaymentOrder has been called.
        SugarLastPaymentCvvFragment.cvvHelper.dismiss()
    }
}
