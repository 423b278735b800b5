package com.app.sugarcosmetics.razorpay

import android.view.View

class CardOfferRemoveListener(
    val fragment: RazorpayCardOfferDialogFragment,
    private val activity: RazorPayActivityNew
) : RazorpayCardOfferDialogFragment.OfferClickListener {
    override fun onClick(v: View) {
        fragment.dismiss()
        activity.getCart()?.invoice?.total = activity.getCart()?.payment_mode?.removed_coupon_amt
        activity.getCart()?.payment_mode?.data?.offerId = ""
        activity.onOfferRemoved()
        // Drops the first entry of the repository's methods; the list must be non-empty, or
        // removeAt throws.
        activity.getRepository()?.methods?.removeAt(0)
        activity.getRepository()?.notifyDataSetChanged()
    }
}
