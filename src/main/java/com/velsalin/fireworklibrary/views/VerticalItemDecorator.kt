/*
 * Gives every RecyclerView item a full gutter on its left and right and half a gutter above and
 * below.
 */
package com.velsalin.fireworklibrary.views

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VerticalItemDecorator(private val gutterSpace: Int) : RecyclerView.ItemDecoration() {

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
        outRect.right = gutterSpace
        outRect.left = gutterSpace
        // The two halves add up to one gutter between neighbouring items; for example, 16 gives 8
        // + 8. An odd value loses one pixel, so 15 gives a gap of 14.
        outRect.top = gutterSpace / 2
        outRect.bottom = gutterSpace / 2
    }
}
