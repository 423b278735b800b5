package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * activity and draftOrder are lateinit and must both be assigned before the handler starts, or
 * execute throws.
 */
class FreeDraftOrderHandler : SugarHttpHandler() {

    lateinit var activity: NetBankingActivity
    lateinit var draftOrder: DraftOrder

    override fun execute() {
        activity.viewModel.createFreeDraftOrder(draftOrder)
            ?.observe(activity, FreeDraftOrderObserver(activity, this))
    }
}
