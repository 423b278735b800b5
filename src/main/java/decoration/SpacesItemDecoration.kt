package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Even space around each card of a list or grid: the given pixels, or 8dp when none is given. */
class SpacesItemDecoration(private val space: Int? = null) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val gap = space ?: (8 * view.resources.displayMetrics.density).toInt()
        outRect.set(gap / 2, gap / 2, gap / 2, gap / 2)
    }
}
