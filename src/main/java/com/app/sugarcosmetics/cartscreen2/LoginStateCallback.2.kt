package com.app.sugarcosmetics.cartscreen2

import session.UserSession
import kotlin.jvm.internal.Ref

/**
 * Records the session state as "guest" or "logged in"; entityName is ignored.
 */
class LoginStateCallback(
    private val ref: Ref.ObjectRef<String>
) : UserSession.ChatLoginListener {
    override fun onDenied(entityName: String?) {
        ref.a = "guest"
    }

    override fun onConfirmed(entityName: String?) {
        ref.a = "logged in"
    }
}
