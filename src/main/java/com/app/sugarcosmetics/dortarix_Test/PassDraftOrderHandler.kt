/*
 * Sends an already built draft order through the Dortarix view model's retrying draft-order call
 * and observes the result with a PassDraftOrderObserver tied to this handler.
 */
package com.app.sugarcosmetics.dortarix_Test

import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class PassDraftOrderHandler (private val order: DraftOrder ,override val context: DortaRixPaymentActivity) : SugarHttpHandler() {

    override fun execute() {
        println("Loot Draft Order Object" + order)

        context.getDortarixViewModel()
            .createDraftOrderWithRetry(order)
            .observe(context, PassDraftOrderObserver(context, this))
    }
}
