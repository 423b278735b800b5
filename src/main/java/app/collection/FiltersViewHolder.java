/*
 * Plain holder for a filter option row; the adapter finds child views by id.
 */
package app.collection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FiltersViewHolder extends RecyclerView.ViewHolder {

    public FiltersViewHolder(View view) {
        super(view);
    }
}
