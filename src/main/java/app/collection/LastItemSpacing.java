/*
 * Item decoration that gives every row left and right insets of the tewnty_four_dp dimension. It
 * also adds a bottom inset of the fifteen_dp dimension, but only to the row whose adapter position
 * equals the position passed in.
 */
package app.collection;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;

import kotlin.jvm.internal.Intrinsics;

public final class LastItemSpacing extends RecyclerView.ItemDecoration {
    public final Integer lastItemPosition;

    /**
     * A null position switches the bottom inset off for every row.
     */
    public LastItemSpacing(Integer num) {
        this.lastItemPosition = num;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = view.getResources().getDimensionPixelSize(R.dimen.tewnty_four_dp);
        outRect.right = view.getResources().getDimensionPixelSize(R.dimen.tewnty_four_dp);
        // getChildAdapterPosition gives -1 for a view without an adapter position, which matches
        // only if -1 was passed in.
        int position = parent.getChildAdapterPosition(view);
        Integer num = this.lastItemPosition;
        if (num != null && position == num.intValue()) {
            outRect.bottom = view.getResources().getDimensionPixelSize(R.dimen.fifteen_dp);
        }
    }
}
