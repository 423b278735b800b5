/*
 * Sends Firebase Cloud Messaging events to the WebEngage SDK. Pushes whose data has the WebEngage
 * source are forwarded, and every refreshed device token is registered with WebEngage.
 */
package com.app.sugarcosmetics.firebase

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.webengage.sdk.android.WebEngage

class SugarFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val dataMap = message.data
        // Only pushes sent by WebEngage are handed to its SDK
        if (dataMap.containsKey("source") &&
            "webengage" == dataMap["source"]) {
            println(dataMap)
            WebEngage.get().receive(dataMap)
        }
    }
    /**
     * Firebase calls this when the device token changes. The base call runs first, then WebEngage
     * stores the new token.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        WebEngage.get().setRegistrationID(token)
    }
}
