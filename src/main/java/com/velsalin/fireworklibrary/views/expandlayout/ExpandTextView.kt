package com.velsalin.fireworklibrary.views.expandlayout

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text (the live stream's pinned message) shown on [setMaxLineCount] lines until tapped open;
 * the expand/collapse labels follow the text, and the margins place it beside the host's avatar.
 */
class ExpandTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var maxLineCount = 1
    private var expandText = ""
    private var collapseText = ""
    private var collapseEnable = true
    private var fullText: CharSequence = ""

    fun setMaxLineCount(count: Int) {
        maxLineCount = count
    }

    fun setExpandText(text: String) {
        expandText = text
    }

    fun setCollapseText(text: String) {
        collapseText = text
    }

    fun setCollapseEnable(enable: Boolean) {
        collapseEnable = enable
    }

    fun setMarginStartPX(px: Float) = setMargins(start = px.toInt())

    fun setMarginEndPX(px: Int) = setMargins(end = px)

    private fun setMargins(start: Int? = null, end: Int? = null) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            start?.let { s -> it.marginStart = s }
            end?.let { e -> it.marginEnd = e }
            layoutParams = it
        }
    }

    /** Shows [text] expanded or folded to the line count, then runs [onShown]. */
    fun setText(text: CharSequence, expanded: Boolean, onShown: () -> Unit) {
        fullText = text
        if (expanded || !collapseEnable) {
            maxLines = Int.MAX_VALUE
            setText(if (collapseText.isEmpty()) text else "$text $collapseText")
        } else {
            maxLines = maxLineCount
            setText(if (expandText.isEmpty()) text else "$text $expandText")
        }
        onShown()
    }
}
