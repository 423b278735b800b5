/*
 * Opens the Freshchat conversation screen for the current user. It first logs two screen views and
 * then asks the session layer whether the user is logged in. When login is confirmed, a stored
 * customer id and restore id pair identifies the user before chats open. If no restore id is
 * stored, RestoreIdHandler fetches one and opens chats itself. When login is denied, chats open
 * without identifying anyone. startChatWithId is the fallback RestoreIdHandler uses: it identifies
 * the user by order id and takes profile fields from saved preferences.
 */
package com.app.sugarcosmetics.freshchat

import androidx.appcompat.app.AppCompatActivity
import analytics.ScreenEventTracker
import analytics.AnalyticsTracker2
import app.session.SugarPreferences
import com.freshchat.consumer.sdk.Freshchat
import session.UserSession

object FreshChatApi {

    fun startChat(activity: AppCompatActivity, orderId: String?) {
        ScreenEventTracker.trackScreenView(activity, "order_list_screen")
        AnalyticsTracker2.trackScreen(activity, "order_list_screen")
        UserSession.checkLogin(activity,  object : UserSession.ChatLoginListener {
            override fun onConfirmed(orderId: String?) {
                if (SugarPreferences.hasRestoreId(activity)) {
                    val freshToken =
                        SugarPreferences.getFreshChatTokenPair(activity)
                    // Both stored values must be non-blank after trimming. If either is blank,
                    // this branch ends without opening chats.
                    if (!freshToken?.customerId?.trim().isNullOrEmpty() &&
                        !freshToken?.restoreId?.trim().isNullOrEmpty()
                    ) {
                        Freshchat.getInstance(activity)
                            .identifyUser(
                                freshToken?.customerId.toString(),
                                freshToken?.restoreId
                            )
                        Freshchat.showConversations(activity)
                    }
                } else {
                    // No restore id stored yet: fetch it from the server first
                    val inquiry = RestoreIdHandler(activity, orderId)
                    inquiry.start()
                }
            }

            override fun onDenied(orderId: String?) {
                Freshchat.showConversations(activity)
            }
        })

    }

    /**
     * Gives outside code access to the private identifyAndShowChat. RestoreIdHandler calls it when
     * the restore id request fails or returns null.
     */
    fun startChatWithId(freshChatApi: FreshChatApi, activity: AppCompatActivity,orderId: String?) {
        freshChatApi.identifyAndShowChat(activity,orderId)
    }

    private fun identifyAndShowChat(activity: AppCompatActivity,orderId: String?)
    {
        val userSessionData = SugarPreferences.getUserObject(activity)
        if (userSessionData != null) {
            val freshChatUser = Freshchat.getInstance(activity).user
            freshChatUser.firstName = userSessionData.firstName
            freshChatUser.lastName = userSessionData.lastName
            freshChatUser.email = userSessionData.email
            // The SDK's user object is edited and then assigned back, so the profile fields reach
            // Freshchat.
            Freshchat.getInstance(activity).user = freshChatUser
            // The order id is passed as the external id with a null restore id, since no restore
            // id is available on this path.
            Freshchat.getInstance(activity)
                .identifyUser(orderId.toString(), null)
            Freshchat.showConversations(activity)
        } else {
            Freshchat.showConversations(activity)
        }
    }
}
