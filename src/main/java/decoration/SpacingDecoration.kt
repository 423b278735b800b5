package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Ten dp of space after every item of a horizontal list. */
class SpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = view.resources.getDimensionPixelSize(com.app.sugarcosmetics.R.dimen.ten_dp)
    }
}
