/*
 * Sends the Paytm payment result for checksum verification and hands the optional user object on
 * to VerifyChecksumObserver for the success step.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.placedorder.PaytmResponse
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class VerifyChecksumHandler(
    private val activity: RazorPayActivityNew,
    private val response: PaytmResponse,
    private val userObject: UserObject?
) : SugarHttpHandler() {
    override fun execute() {
        // userObject may be null; the observer then skips saving the last payment.
        activity.dortaRixViewModel.verifyChecksum(response)?.observe(
            activity, VerifyChecksumObserver(
                activity,
                this,
                userObject
            )
        )
    }
}
