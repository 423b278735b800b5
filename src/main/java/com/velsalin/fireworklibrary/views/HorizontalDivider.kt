/*
 * Draws the drawable under each attached child, across the list's width inside start and end
 * padding. It adds no item offsets, so any room for the divider must come from the items' own
 * margins.
 */
package com.velsalin.fireworklibrary.views

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

class HorizontalDivider(private val divider: Drawable?) : RecyclerView.ItemDecoration() {

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingStart
        val right = parent.width - parent.paddingEnd

        for (child in parent.children) {
            if (divider == null) continue
            val dividerLeft = left // horizontal offset if you want margins for the divider
            // The divider starts below the child's bottom margin and is as tall as the drawable's
            // intrinsic height. A null divider draws nothing.
            val dividerTop = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            val dividerRight = right
            val dividerBottom = dividerTop + divider.intrinsicHeight

            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
            divider.draw(c)
        }
    }

}
