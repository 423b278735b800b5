/*
 * Writes "no" or "yes" into the given reference when UserSession reports a denied or confirmed
 * chat-login answer.
 */
package com.app.sugarcosmetics.cartscreen2

import kotlin.jvm.internal.Ref
import session.UserSession

class GiftCardChoiceListener(private val ref: Ref.ObjectRef<String>) : UserSession.ChatLoginListener {
    override fun onDenied(p0: String?) {
        ref.element = "no"
    }

    override fun onConfirmed(p0: String?) {
        ref.element = "yes"
    }
}
