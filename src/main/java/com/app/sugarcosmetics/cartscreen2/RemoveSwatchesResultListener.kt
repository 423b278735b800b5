package com.app.sugarcosmetics.cartscreen2

import kotlin.jvm.internal.Ref
import session.UserSession

/**
 * Writes the login prompt answer, "yes" or "no", into the shared holder.
 */
class RemoveSwatchesResultListener(  private val loginResult: Ref.ObjectRef<String?>):
    UserSession.ChatLoginListener {
    override fun onYes(source: String?) {
        loginResult.element = "yes"
    }

    override fun onNo(source: String?) {
        loginResult.element = "no"
    }
}
