package com.velsalin.fireworklibrary.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText

/**
 * The live chat's input: a text box with an emoji button drawn at its end; a tap on that button
 * goes to [OnClickEmojiListener] instead of the text.
 */
class EmojiEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    interface OnClickEmojiListener {
        fun onClickEmoji()
    }

    private var onClickEmojiListener: OnClickEmojiListener? = null
    private var emojiVisible = true

    fun setOnClickEmojiListener(listener: OnClickEmojiListener?) {
        onClickEmojiListener = listener
    }

    /** Shows the emoji button (true) or hides it while the emoji panel is open. */
    fun setEmojiVisibility(visible: Boolean) {
        emojiVisible = visible
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            null, null, if (visible) context.getDrawable(android.R.drawable.ic_menu_add) else null, null
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val button = compoundDrawablesRelative[2]
        if (event.action == MotionEvent.ACTION_UP && emojiVisible && button != null &&
            (if (layoutDirection == View.LAYOUT_DIRECTION_RTL) event.x <= paddingEnd + button.intrinsicWidth
            else event.x >= width - paddingEnd - button.intrinsicWidth)
        ) {
            onClickEmojiListener?.onClickEmoji()
            return true
        }
        return super.onTouchEvent(event)
    }
}
