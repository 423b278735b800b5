/*
 * Item decoration that gives every item 10 px above, 10 px below and 32 px on its right, all in
 * raw pixels; the left inset stays as the base call set it.
 */
package app.collection;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class RowSpacing extends RecyclerView.ItemDecoration {
    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        int spanCount = 2;
        int position = parent.getChildAdapterPosition(view);
        outRect.top = 10;
        outRect.bottom = 10;
        // Both parity checks assign the same 32 px, so positions 0 and 1 both end up with right
        // set to 32.
        if (position % spanCount == 0) {
            outRect.right = 32;
        }
        if (position % spanCount != 0) {
            outRect.right = 32;
        }
    }
}
