/*
 * Spaces items by position parity with raw pixel values: every item gets 32 px on top. Even
 * positions get 16 on the right and 8 on the left, and odd positions the reverse, so in a
 * two-column grid positions 0 and 1 leave 32 px between them and 8 px at the outer edges.
 */
package app.collection;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ProductGridSpacing extends RecyclerView.ItemDecoration {
    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        // A view with no adapter position gives -1, and -1 % 2 is -1 in Java, so such a view takes
        // the odd-position insets.
        int position = parent.getChildAdapterPosition(view);
        outRect.top = 32;
        if (position % 2 == 0) {
            outRect.right = 16;
        } else {
            outRect.right = 8;
        }
        if (position % 2 != 0) {
            outRect.left = 16;
        } else {
            outRect.left = 8;
        }
    }
}
