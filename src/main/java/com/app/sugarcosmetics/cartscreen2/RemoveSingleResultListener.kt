/*
 * Records the outcome of a UserSession login prompt in a shared Ref holder: "yes" when confirmed
 * and "no" when denied, ignoring the source.
 */
package com.app.sugarcosmetics.cartscreen2

import kotlin.jvm.internal.Ref
import session.UserSession

class RemoveSingleResultListener(private val loginResult: Ref.ObjectRef<String?>):
    UserSession.ChatLoginListener {
    override fun onConfirmed(source: String?) {
        loginResult.element = "yes"
    }

    override fun onDenied(source: String?) {
        loginResult.element = "no"
    }
}
