/*
 * Sends a VPA delete request through the payment view model and, when live data comes back,
 * observes it with a non-blocking VpaDeleteObserver.
 */
package com.app.sugarcosmetics.dortarix_Test

import com.app.sugarcosmetics.entity.placedorder.DeleteVpa
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class VpaDeleteHandler(
    override val context: DortaRixPaymentActivity,
    private val vpa: DeleteVpa
) : SugarHttpHandler() {

    override fun execute() {
        context.getPaymentViewModel()
            .deleteVpa(
                vpa
            )?.observe(context, VpaDeleteObserver(context, this))
    }
}
