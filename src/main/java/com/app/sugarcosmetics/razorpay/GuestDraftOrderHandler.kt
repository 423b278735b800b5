/*
 * Sends the guest draft order through the view model of whichever payment screen built this
 * handler, and watches the returned LiveData with a GuestDraftOrderObserver tied to that screen.
 */
package com.app.sugarcosmetics.razorpay

import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.entity.GuestDraftOrder
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class GuestDraftOrderHandler : SugarHttpHandler {
    private val activity: AppCompatActivity
    private val guESTDraftOrder: GuestDraftOrder

    constructor(
        activity: NetBankingActivity,
        guESTDraftOrder: GuestDraftOrder
    ) : super(activity) {
        this.activity = activity
        this.guESTDraftOrder = guESTDraftOrder
    }

    /**
     * Unlike the net banking constructor, this one passes no activity up to SugarHttpHandler.
     */
    constructor(activity: RazorPayActivityNew, order : GuestDraftOrder) : super() {
        this.activity = activity
        this.guESTDraftOrder = order
    }

    override fun execute() {
        val activity = activity
        if (activity is NetBankingActivity) {
            // If createGuestDraftOrder returns null, no observer is attached and no callback
            // follows.
            activity.viewModel.createGuestDraftOrder(guESTDraftOrder)
                ?.observe(activity, GuestDraftOrderObserver(activity, this))
        } else if (activity is RazorPayActivityNew) {
      activity.dortaRixViewModel.createGuestDraftOrder(guESTDraftOrder)?.observe(
          activity, GuestDraftOrderObserver(
              activity,
              this
          )
      )
        }
    }
}
