/*
 * Sends the typed VPA id to dortaRixViewModel.checkVpaId and attaches CheckVpaIdObserver. If the
 * call returns null LiveData, nothing is observed.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class CheckVpaIdHttpHandler(private val activity: RazorPayActivityNew, private val vpaId:String) : SugarHttpHandler() {
    override fun execute() {
        activity.dortaRixViewModel.checkVpaId(vpaId)
            ?.observe(activity, CheckVpaIdObserver(activity,this))
    }
}
