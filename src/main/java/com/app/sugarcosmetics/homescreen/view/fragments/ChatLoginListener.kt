/*
 * Records a chat login decision in a shared reference: "yes" on confirm, "no" on deny. The passed
 * string is ignored.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import session.UserSession
import kotlin.jvm.internal.Ref

class ChatLoginListener(private val ref: Ref.ObjectRef<String>) : UserSession.ChatLoginListener {
    override fun onDenied(s: String?) {
        ref.element = "no"
    }

    override fun onConfirmed(s: String?) {
        ref.element = "yes"
    }
}
