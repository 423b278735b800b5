/*
 * Spaces the items of a horizontal RecyclerView by giving each item half the gutter on every side
 * that faces a neighbour, so neighbours end up a full gutter apart and the outer edges stay flush.
 */
package com.velsalin.fireworklibrary.views

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class HorizontalItemDecorator(private val gutterSpace: Int) : RecyclerView.ItemDecoration() {

    private val paint: Paint by lazy {
        Paint().apply {
            color = Color.BLACK
        }
    }

    override fun getItemOffsets(
        outRect: android.graphics.Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildLayoutPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        // Position 0 is checked first, so a lone item still gets right spacing; integer halving
        // makes a gutter of 5 give 2 per side, 4 in all.
        if (position == 0) {
            outRect.right = gutterSpace / 2
        } else if (position == itemCount - 1) {
            outRect.left = gutterSpace / 2
        } else {
            outRect.left = gutterSpace / 2
            outRect.right = gutterSpace / 2
        }
    }
}
