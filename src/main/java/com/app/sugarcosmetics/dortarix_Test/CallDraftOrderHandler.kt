/*
 * Builds a draft order from the activity and, when one comes back, posts it through the Dortarix
 * view model with a DraftOrderObserver watching the result; otherwise it shows an error toast.
 */
package com.app.sugarcosmetics.dortarix_Test

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import toast.ToastHelper

class CallDraftOrderHandler (override val context: DortaRixPaymentActivity) : SugarHttpHandler() {

    override fun execute() {

        if (context.buildDraftOrder() != null){
            println("Draft Order Object" + context.buildDraftOrder())
            context.getDortarixViewModel()
                .createDraftOrder(context.buildDraftOrder()!!)
                .observe(context, DraftOrderObserver(context, this))
        } else {
            ToastHelper(context).show("Oops! Something went wrong")
        }
    }
}
