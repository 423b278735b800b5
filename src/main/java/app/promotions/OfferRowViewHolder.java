/*
 * Bare RecyclerView holder that wraps a row view and adds nothing else.
 */
package app.promotions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class OfferRowViewHolder extends RecyclerView.ViewHolder {
    public OfferRowViewHolder(View view) {
        super(view);
    }
}
