/*
 * Bare RecyclerView holder that wraps an offer view and adds nothing else.
 */
package app.promotions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class OfferViewHolder extends RecyclerView.ViewHolder {
    public OfferViewHolder(View view) {
        super(view);
    }
}
