/*
 * Asks dortaRixViewModel.getVpaAvailable for the VPAs linked to the id, and
 * GetVpaAvailableObserver shows the result.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class GetVpaAvailableHttpHandler(private val activity: RazorPayActivityNew,private val vpaId:String) : SugarHttpHandler() {
    override fun execute() {
        activity.dortaRixViewModel.getVpaAvailable(vpaId)
            ?.observe(activity, GetVpaAvailableObserver(activity, this))
    }

}
