package com.app.sugarcosmetics.homescreen.view.fragments

import session.UserSession
import kotlin.jvm.internal.Ref

// Stores the chat prompt answer ("yes" / "no") in the shared holder
class AnswerCallback(
    private val result: Ref.ObjectRef<String>
) : UserSession.ChatLoginListener {

    /**
     * The message is ignored, and the latest answer overwrites any earlier one.
     */
    override fun onDenied(message: String?) {
        result.element = "no"
    }

    override fun onConfirmed(message: String?) {
        result.element = "yes"
    }
}
