/*
 * Fetches the last payment details for a payment id through cartViewModel.getLastPayment and
 * observes the result with LastPaymentResponseObserver. Both ids and results travel through
 * Ref.ObjectRef holders, so the caller and the observer share mutable slots.
 */
package com.app.sugarcosmetics.cartscreen2

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.entity.razorpay.LastPaymentModel
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import kotlin.jvm.internal.Ref

class UpdateLastPaymentHandler(
    private val cartActivity: CartActivityV2,
    private val paymentIdRef: Ref.ObjectRef<String?>,
    private val cart: Cart?,
    private val detailsRef: Ref.ObjectRef<LastPaymentDetails?>
) : SugarHttpHandler(cartActivity, R.id.layout_message) {
    public override fun execute() {
        // paymentIdRef.element is read when execute runs, not at construction, so an id set after
        // the handler is built is still used. The LiveData here is non-nullable, so no null check
        // is needed.
        val liveData: LiveData<LastPaymentModel> =
            cartActivity.cartViewModel.getLastPayment(paymentIdRef.element)
        liveData.observe(
            cartActivity,
            LastPaymentResponseObserver(cartActivity, this, cart, detailsRef)
        )
    }
}
