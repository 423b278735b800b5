/*
 * Requests the user's Freshchat restore id from the server and opens Freshchat once the answer
 * arrives. execute sends the request and observes the returned LiveData with the activity as
 * lifecycle owner, so results are delivered only while that activity is active. RestoreIdObserver
 * extends SugarBlockingUiNetworkObserver. It saves any restore id it receives, identifies the user
 * with the stored pair and shows conversations. A fail response or a null response falls back to
 * FreshChatApi.startChatWithId with the same order id.
 */
package com.app.sugarcosmetics.freshchat

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import app.session.SugarPreferences
import app.freshchat.FreshChatRestoreIdRepo
import com.app.sugarcosmetics.entity.Customer
import com.app.sugarcosmetics.entity.freshchat.FreshChatGetRestoreIdResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.freshchat.consumer.sdk.Freshchat

class RestoreIdHandler(private val activity: AppCompatActivity, private val orderId: String?) :
    SugarHttpHandler() {

    override fun execute() {
        val freshRestoreLiveData: LiveData<FreshChatGetRestoreIdResponse?>? =
            FreshChatRestoreIdRepo().request(Customer())
        // The handler itself goes to the observer, whose base class receives it along with the
        // activity.
        freshRestoreLiveData?.observe(activity, RestoreIdObserver(activity, this,orderId))
    }

    class RestoreIdObserver(
        private val activity: AppCompatActivity,
        inquiryHandler: RestoreIdHandler,
        private val orderId: String?
    ) : SugarBlockingUiNetworkObserver<FreshChatGetRestoreIdResponse?, RefreshTokenMainRespone?>(
        activity, inquiryHandler
    ) {
        override fun responseIsOkWithSuccessFromSugarServer(inquiryResponse: FreshChatGetRestoreIdResponse?) {
            super.responseIsOkWithSuccessFromSugarServer(inquiryResponse)
            
            if (inquiryResponse?.resbody != null) {
                // A null restore_id is not stored.
                inquiryResponse.resbody?.restore_id?.let {
                    SugarPreferences.saveFreshChatToken(activity, it.toString())
                }
                // The pair is read back from preferences, not taken from the response. If no
                // restore id came back, whatever pair is already stored, or null, decides the
                // branch.
                val restoreToken = SugarPreferences.getFreshChatTokenPair(activity)
                if (restoreToken != null) {
                    Freshchat.getInstance(activity)
                        .identifyUser(
                            restoreToken.customerId.toString(),
                            restoreToken.restoreId
                        )
                    Freshchat.showConversations(activity)
                } else {
                    // With no stored pair, conversations still open, just without identifying the
                    // user.
                    Freshchat.showConversations(activity)
                }
            } else {
                Freshchat.showConversations(activity)
            }
        }

        override fun responseIsOkWithFailFromSugarServer(inquiryResponse: FreshChatGetRestoreIdResponse?) {
            // The base fail handler is called without the response argument.
            super.responseIsOkWithFailFromSugarServer()
            // Falls back to identifying the user by order id and profile fields instead of a
            // restore id.
            FreshChatApi.startChatWithId(FreshChatApi,activity,orderId)
        }

        override fun responseIsNull() {
            super.responseIsNullWithoutMessage()
            FreshChatApi.startChatWithId(FreshChatApi,activity,orderId)
        }
    }
}
