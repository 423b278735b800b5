package com.app.sugarcosmetics.homescreen.view.fragments

import session.UserSession

import kotlin.jvm.internal.Ref

/**
 * Writes "yes" on accept and "no" on decline into the holder shared with the observer.
 */
class RemoveSwatchesFromCartPromptListener(private val choice:Ref.ObjectRef<String>): UserSession.ChatLoginListener{
    override fun onDenied(user_response: String?) {
        choice.element = "no"
    }

    override fun onConfirmed(user_response: String?) {
        choice.element = "yes"
    }
}
