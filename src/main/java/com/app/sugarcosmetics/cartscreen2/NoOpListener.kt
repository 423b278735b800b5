package com.app.sugarcosmetics.cartscreen2

import session.UserSession

/**
 * Ignores both outcomes, for callers that need a ChatLoginListener but not its result.
 */
class NoOpListener : UserSession.ChatLoginListener {
    override fun onSuccess(s: String?) {}
    override fun onFailure(s: String?) {}
}
