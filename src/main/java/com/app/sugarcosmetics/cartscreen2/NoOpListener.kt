/*
 * Implements UserSession.ChatLoginListener with callbacks that ignore both outcomes.
 */
package com.app.sugarcosmetics.cartscreen2

import session.UserSession

class NoOpListener : UserSession.ChatLoginListener {
    override fun onConfirmed(s: String?) {}
    override fun onDenied(s: String?) {}
}
