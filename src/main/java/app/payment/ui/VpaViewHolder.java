/*
 * Plain row holder for saved-address rows, adding nothing to the base holder.
 */
package app.payment.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class VpaViewHolder extends RecyclerView.ViewHolder {
    public VpaViewHolder(View view) {
        super(view);
    }
}
