/*
 * Listens for chat login results and ignores both denial and confirmation messages.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import session.UserSession

class NoOpStringCallback : UserSession.ChatLoginListener {
    override fun onDenied(msg: String?) {

    }

    override fun onConfirmed(msg: String?) {

    }
}
