/*
 * Stores a UserSession login prompt's result in the shared Ref holder: "yes" on confirm and "no"
 * on deny; the source is unused.
 */
package com.app.sugarcosmetics.cartscreen2

import kotlin.jvm.internal.Ref
import session.UserSession

class RemoveSwatchesResultListener(  private val loginResult: Ref.ObjectRef<String?>):
    UserSession.ChatLoginListener {
    override fun onConfirmed(source: String?) {
        loginResult.element = "yes"
    }

    override fun onDenied(source: String?) {
        loginResult.element = "no"
    }
}
