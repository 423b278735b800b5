/*
 * Submits a loot draft order: execute asks the activity's orderViewModel to create it and observes
 * the result with DraftOrderObserver.
 */
package com.app.sugarcosmetics.MinuteLoot

import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class DraftOrderHandler(
    private val activity: MinuteLootStatusActivity,
    private val draft: DraftOrder
) : SugarHttpHandler(activity) {

    override fun execute() {
            activity.orderViewModel.createDraftOrder(draft)?.observe(activity, DraftOrderObserver(activity,this))

    }
}
