/*
 * Plain RecyclerView holder that only wraps the given item view and adds no state.
 */
package app.payment.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ContentViewHolder extends RecyclerView.ViewHolder {
    public ContentViewHolder(View itemView)
    {
        super(itemView);
    }
}
