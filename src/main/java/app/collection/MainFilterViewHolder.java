/*
 * Plain holder for a main filter category row; the adapter finds child views by id.
 */
package app.collection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MainFilterViewHolder extends RecyclerView.ViewHolder {
    public MainFilterViewHolder(View view) {
        super(view);
    }

}
