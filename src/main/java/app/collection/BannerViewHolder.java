/*
 * Holds a banner row view for a RecyclerView and adds no behaviour.
 */
package app.collection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BannerViewHolder extends RecyclerView.ViewHolder {
    public BannerViewHolder(View view) {
        super(view);
    }
}
