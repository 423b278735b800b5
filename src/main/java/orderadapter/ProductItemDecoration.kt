/*
 * Gives every adapter row after the first a top offset, so the gaps fall only between rows.
 */
package orderadapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces the rows of the order's product list 8dp apart. */
class ProductItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Dp converted to pixels and truncated: at density 2.625 this is 8 × 2.625 = 21 px.
     */
    private val space = (8 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = space
    }
}
