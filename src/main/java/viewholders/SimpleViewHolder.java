package viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import mz.r_2;

/**
 * Holder with no bound fields. Callers find child views through itemView.
 */
public final class SimpleViewHolder extends RecyclerView.c0_2 {
    public SimpleViewHolder(View itemView) {
        super(itemView);
        r_2.i(itemView, "itemView");
    }
}
