/*
 * Sends a VPA delete request through dortaRixViewModel.deleteVpa, and DeleteVpaObserver handles
 * the updated list the server returns.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.placedorder.DeleteVpa
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class DeleteVpaHttpHandler(
    private val activity: RazorPayActivityNew,
    private val vpa: DeleteVpa
) : SugarHttpHandler() {
    override fun execute() {
        activity.dortaRixViewModel.deleteVpa(vpa)
            ?.observe(activity, DeleteVpaObserver(activity, this))
    }

}
