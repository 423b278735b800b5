/*
 * Sends the payment signature body for verification and routes the response to
 * VerifySignatureObserver. Both activity and verifyBody are lateinit and must be assigned before
 * execute runs.
 */
package com.app.sugarcosmetics.dortarix_Test

import com.app.sugarcosmetics.entity.placedorder.JustPayVerifySignatureResbody
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class VerifySignatureHttpHandler: SugarHttpHandler() {
    lateinit var activity: DortaRixStatusActivity
    lateinit var verifyBody: JustPayVerifySignatureResbody

    override fun execute() {
        DortaRixStatusActivity.getPaymentViewModel(activity).verifyPaymentSignature(verifyBody)
            ?.observe(activity, VerifySignatureObserver(activity, this))
    }

}
