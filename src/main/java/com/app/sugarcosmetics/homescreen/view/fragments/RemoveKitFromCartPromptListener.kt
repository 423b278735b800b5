/*
 * Stores a UserSession prompt's answer in the caller's Ref: "yes" on confirm and "no" on deny.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import session.UserSession
import kotlin.jvm.internal.Ref

   class RemoveKitFromCartPromptListener( private val choice: Ref.ObjectRef<String>) : UserSession.ChatLoginListener

   {

    override fun onDenied(message: String?) {
        choice.element="no"
    }

    override fun onConfirmed(message: String?) {
        choice.element="yes"
    }

}
