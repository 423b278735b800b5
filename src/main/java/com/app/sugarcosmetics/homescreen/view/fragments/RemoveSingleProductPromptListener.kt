/*
 * Records the answer to a UserSession chat-login prompt in a shared holder: "yes" on confirm and
 * "no" on deny. The string passed to either callback is ignored.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import session.UserSession

import kotlin.jvm.internal.Ref

class RemoveSingleProductPromptListener(private val choice:Ref.ObjectRef<String>): UserSession.ChatLoginListener{
    override fun onDenied(user_response: String?) {
        choice.element = "no"
    }

    override fun onConfirmed(user_response: String?) {
        choice.element = "yes"
    }
}
