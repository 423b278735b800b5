/*
 * Records a chat login result by writing a state string into a shared reference that the caller
 * reads.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import kotlin.jvm.internal.Ref
import session.UserSession

class LoginStateListener(private val loginState: Ref.ObjectRef<String>


) : UserSession.ChatLoginListener{


    /**
     * The user id is ignored, and a denial always sets "guest".
     */
    override fun onDenied(userId: String?) {
        loginState.element="guest"
    }

    /**
     * The response text is ignored, and only the state string changes.
     */
    override fun onConfirmed(response: String?) {
        loginState.element="logged in"

    }
}
