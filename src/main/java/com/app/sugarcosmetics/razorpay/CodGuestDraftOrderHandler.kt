/*
 * Sends the guest COD draft order request built from the shared reference's GuestVerifyOtp and
 * lets CodGuestDraftOrderObserver handle the reply.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.guest_checkout.GuestVerifyOtp
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import kotlin.jvm.internal.Ref

class CodGuestDraftOrderHandler(private val activity : RazorPayActivityNew, private val ref: Ref.ObjectRef<GuestVerifyOtp>) : SugarHttpHandler() {
    override fun execute() {
      // ref.element is read when execute runs, not when the handler is built; a null result from
      // the view model means nothing is observed.
      activity.dortaRixViewModel.createCodGuestDraftOrder(ref.element)?.observe(
          activity, CodGuestDraftOrderObserver(
              activity,
              this
          )
      )
    }

}
