/*
 * Click listener for the card-offer dialog that only closes the fragment and leaves the cart as it
 * is.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View

class CardOfferDismissListener(val fragment: RazorpayCardOfferDialogFragment) : RazorpayCardOfferDialogFragment.OfferClickListener {
    override fun onClick(v: View) {
        fragment.dismiss()
    }
}
