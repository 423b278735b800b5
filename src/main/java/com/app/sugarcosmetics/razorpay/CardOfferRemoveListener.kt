package com.app.sugarcosmetics.razorpay

import android.view.View

/**
 * Listener for the offer dialog that takes the applied card offer off the cart.
 */
class CardOfferRemoveListener(
    val fragment: RazorpayCardOfferDialogFragment,
    private val activity: RazorPayActivityNew
) : RazorpayCardOfferDialogFragment.OfferClickListener {
    override fun onClick(v: View) {
        fragment.dismiss()
        // The total goes back to removed_coupon_amt. If payment_mode is null, the safe call makes
        // that value null, so the total is set to null. If invoice is null, no assignment happens.
        activity.cart?.invoice?.total = activity.cart?.payment_mode?.removed_coupon_amt
        activity.cart?.payment_mode?.data?.offerId = ""
        activity.onOfferRemoved()
        // Takes the first entry out of the methods list and refreshes the list.
        activity.methodsAdapter?.methods?.removeAt(0)
        activity.methodsAdapter?.notifyDataSetChanged()
    }
}
