package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.GuestDraftOrder
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class GuestDraftOrderHandler(private val activity: RazorPayActivityNew, private val order : GuestDraftOrder) : SugarHttpHandler() {
    override fun execute() {
      // The observer is tied to the activity lifecycle. Nothing is observed if the call returns
      // null.
      activity.dortaRixViewModel.createGuestDraftOrder(order)?.observe(
          activity, GuestDraftOrderObserver(
              activity,
              this
          )
      )
    }
}
