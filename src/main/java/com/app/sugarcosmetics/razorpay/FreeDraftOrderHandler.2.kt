package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class FreeDraftOrderHandler(private val activity: RazorPayActivityNew, private val order : DraftOrder) : SugarHttpHandler() {
    override fun execute() {
        val viewModel = activity.dortaRixViewModel
        // If createFreeDraftOrder returns null no observer is attached and no callback runs.
        viewModel.createFreeDraftOrder(order)?.observe(
            activity, FreeDraftOrderObserver(
                activity,
                this
            )
        )
    }
}
