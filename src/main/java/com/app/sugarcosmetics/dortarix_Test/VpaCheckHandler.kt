/*
 * Asks the payment view model to check a UPI VPA id and, if live data comes back, observes it with
 * a VpaCheckObserver.
 */
package com.app.sugarcosmetics.dortarix_Test

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class VpaCheckHandler(
    override val context: DortaRixPaymentActivity,
    private val vpaId: String
) : SugarHttpHandler() {

    override fun execute() {
        context.getPaymentViewModel()
            .checkVpaId(
                vpaId
            )?.observe(context, VpaCheckObserver(context, this, vpaId))
    }
}
