/*
 * Polls the payment status with retries through the order view model and hands each emitted result
 * to StatusCheckObserver.
 */
package com.app.sugarcosmetics.dortarix_Test

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import app.dortarix.viewmodel.DortaRixClient
import java.util.HashMap

class StatusCheckHttpHandler: SugarHttpHandler() {
    /**
     * All four properties are lateinit and must be set before execute runs; otherwise reading them
     * throws UninitializedPropertyAccessException.
     */
    lateinit var activity: DortaRixStatusActivity
    lateinit var payload: DortaRixClient.DortaRixPayloadBuilder
    lateinit var params: HashMap<String, String>
    lateinit var transactionId : String

    override fun execute() {
        //call polling
        DortaRixStatusActivity.getOrderViewModel(activity).fetchPaymentStatusWithRetry(params)
            .observe(
                activity,
                StatusCheckObserver(activity, this,payload,transactionId)
            )
    }

}
