/*
 * Handles the result of the draft-order request that CallDraftOrderHandler starts, and leaves
 * shared handling to the blocking-UI base observer. A success with a body and status id 1
 * publishes the draft order to the Dortarix view model. It then stores the client auth token
 * expiry on the activity, shifted by five and a half hours. Any other success shows a long toast,
 * and a server failure is only logged after the base handling.
 */
package com.app.sugarcosmetics.dortarix_Test

import android.widget.Toast
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import java.time.LocalDateTime

class DraftOrderObserver(
    private val context: DortaRixPaymentActivity,
    handler: CallDraftOrderHandler
) : SugarBlockingUiNetworkObserver<DortaRixDraftOrderData, RefreshTokenMainRespone>(context, handler) {

    override fun responseIsOkWithSuccessFromSugarServer(sugarResponse: DortaRixDraftOrderData?) {
        super.responseIsOkWithSuccessFromSugarServer(sugarResponse)
        println("Draft Order API Call in Success: $sugarResponse")
        if (sugarResponse != null && sugarResponse.resbody != null && sugarResponse.statusId == 1) {
            context.getDortarixViewModel().publishDraftOrderData(sugarResponse)
            // LocalDateTime.parse throws if the expiry is null or does not match the activity's
            // formatter. A parsed 10:00 is stored as 15:30 after the next step.
            context.setExpiryDateTime(LocalDateTime.parse(sugarResponse.resbody?.dortarix?.client_auth_token_expiry, context.getDateTimeFormatter()))
            // Shift the parsed expiry by +05:30
            context.setExpiryDateTime(context.getExpiryDateTime().plusHours(5).plusMinutes(30))
            println("DateTime: ${context.getExpiryDateTime()}")
        } else {
            Toast.makeText(context, "Something went wrong :/, Please try again later", Toast.LENGTH_LONG).show()
        }
    }

    override fun responseIsOkWithFailFromSugarServer(sugarResponse: DortaRixDraftOrderData?) {
        super.responseIsOkWithFailFromSugarServer(sugarResponse)
        println("Draft Order API Call in Fail: $sugarResponse")
    }
}
