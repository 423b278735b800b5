package app.collection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A plain holder. SortSheetAdapter finds the child views by id.
 */
public final class SortViewHolder extends RecyclerView.ViewHolder {
    public SortViewHolder(View view) {
        super(view);
    }
}
