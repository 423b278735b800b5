package com.app.sugarcosmetics.cartscreen2

import g5.UserSession
import mz.k0_2

/**
 * Records the session state as "guest" or "logged in"; entityName is ignored.
 */
class LoginStateCallback(
    private val ref: k0_2<String>
) : UserSession.ChatLoginListener {
    override fun onGuestUser(entityName: String) {
        ref.a = "guest"
    }

    override fun onLoggedInUser(entityName: String) {
        ref.a = "logged in"
    }
}
