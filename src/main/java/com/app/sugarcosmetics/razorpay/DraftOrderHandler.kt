/*
 * Sends the draft order request for the given DraftOrder and observes its reply with
 * DraftOrderObserver, using the activity as lifecycle owner.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class DraftOrderHandler(private val activity: RazorPayActivityNew, private val order : DraftOrder) : SugarHttpHandler() {
    override fun execute() {
        // progressBar is looked up on each execute; a missing view arrives as null.
        activity.dortaRixViewModel.createDraftOrder(order)?.observe(
            activity, DraftOrderObserver(
                activity,
                this,
                activity.findViewById<View>(R.id.progressBar)
            )
        )
    }
}
