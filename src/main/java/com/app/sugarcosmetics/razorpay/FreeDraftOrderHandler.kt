package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * activity and draftOrder are lateinit and must both be assigned before the handler starts, or
 * execute throws. Built with the payment methods screen and its order instead, it sends that.
 */
class FreeDraftOrderHandler : SugarHttpHandler {
    lateinit var activity: NetBankingActivity
    lateinit var draftOrder: DraftOrder
    private var razorPayActivity: RazorPayActivityNew? = null

    constructor() : super()

    constructor(activity: RazorPayActivityNew, order : DraftOrder) : super() {
        this.razorPayActivity = activity
        this.draftOrder = order
    }

    override fun execute() {
        val razorPayActivity = razorPayActivity
        if (razorPayActivity != null) {
        val viewModel = razorPayActivity.dortaRixViewModel
        // If placeCodOrder returns null no observer is attached and no callback runs.
        viewModel.placeCodOrder(draftOrder)?.observe(
            razorPayActivity, FreeDraftOrderObserver(
                razorPayActivity,
                this
            )
        )
            return
        }
        activity.viewModel.placeCodOrder(draftOrder)
            ?.observe(activity, FreeDraftOrderObserver(activity, this))
    }
}
