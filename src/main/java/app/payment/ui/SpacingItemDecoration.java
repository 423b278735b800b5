/*
 * Gives every item a right-hand gap equal to the sixteen_dp dimension, rounded to whole pixels;
 * the base call first sets all four offsets to zero.
 */
package app.payment.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        rect.right = view.getContext().getResources().getDimensionPixelSize(R.dimen.sixteen_dp);
    }
}
