/*
 * Gives grid items half a gutter on each side and a full gutter below. Only items in the first
 * `columns` positions also get a gutter above.
 */
package com.velsalin.fireworklibrary.views

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridItemDecorator(private val columns: Int, private val gutterSpace: Int) : RecyclerView.ItemDecoration() {
    private val paint: Paint by lazy {
        Paint().apply {
            color = Color.BLACK
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildLayoutPosition(view)

        outRect.bottom = gutterSpace
        // Integer halves: a gutter of 15 gives 7 per side, so two neighbours sit 14 px apart.
        outRect.right = gutterSpace / 2
        outRect.left = gutterSpace / 2
        outRect.top = if (position < columns) {
            gutterSpace
        } else {
            0
        }
    }
}
