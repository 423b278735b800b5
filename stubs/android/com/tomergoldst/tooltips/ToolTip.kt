// Stand-in for the tooltip library com.tomergoldst.tooltips (not served): the ToolTip value that
// OrderDetailActivity builds (anchor, root, message, position, text style, colour). Shown by tooltip.TooltipController.
package com.tomergoldst.tooltips

import android.content.Context
import android.view.View
import android.view.ViewGroup

class ToolTip private constructor(b: Builder) {
    val context: Context = b.context
    val anchorView: View = b.anchorView
    val rootView: ViewGroup = b.rootView
    val message: String = b.message
    val position: Int = b.position
    val textAppearance: Int = b.textAppearance
    val backgroundColor: Int = b.backgroundColor

    class Builder(
        val context: Context,
        val anchorView: View,
        val rootView: ViewGroup,
        val message: String,
        /** 0 above the anchor, 1 below it. */
        val position: Int
    ) {
        var textAppearance = 0
        var backgroundColor = 0xFF424242.toInt()

        fun setTextAppearance(resId: Int): Builder = apply { textAppearance = resId }
        fun setBackgroundColor(color: Int): Builder = apply { backgroundColor = color }
        fun build(): ToolTip = ToolTip(this)
    }
}
