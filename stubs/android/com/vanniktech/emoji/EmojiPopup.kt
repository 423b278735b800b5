// Stand-in for the vanniktech emoji library's EmojiPopup (not served): a keyboard panel that offers no emoji; toggle
// opens and closes it and reports that to the listeners, and the text field keeps the system keyboard.
package com.vanniktech.emoji

import android.view.View
import android.widget.EditText

class EmojiPopup(
    rootView: View,
    editText: EditText,
    keyboardAnimationStyle: Int = 0,
    val onEmojiPopupShownListener: (() -> Unit)? = null,
    onSoftKeyboardCloseListener: (() -> Unit)? = null,
    onSoftKeyboardOpenListener: ((keyboardHeight: Int) -> Unit)? = null,
    onEmojiBackspaceClickListener: (() -> Unit)? = null,
    onEmojiClickListener: ((emoji: Emoji) -> Unit)? = null,
    val onEmojiPopupDismissListener: (() -> Unit)? = null,
) {
    var isShowing = false
        private set

    fun toggle() {
        isShowing = !isShowing
        if (isShowing) onEmojiPopupShownListener?.invoke() else onEmojiPopupDismissListener?.invoke()
    }
}
