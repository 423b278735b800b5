/*
 * Wraps an item view and keeps it in rootView too, the same object as itemView.
 */
package app.payment.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RootViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;

    public RootViewHolder(View view)
    {
        super(view);
        this.rootView = view;
    }

}
