/*
 * Sets fixed pixel offsets for items in a two-column grid: 16 above and 16 below each item. The
 * side insets depend on whether the adapter position is even or odd.
 */
package app.collection;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        rect.top = 16;
        rect.bottom = 16;
        // Two columns: the outer edge of each column gets the wider spacing
        int i = childAdapterPosition % 2;
        if (i == 0) {
            rect.right = 16;
        } else {
            rect.right = 32;
        }
        if (i != 0) {
            rect.left = 16;
        } else {
            rect.left = 32;
        }
    }
}
