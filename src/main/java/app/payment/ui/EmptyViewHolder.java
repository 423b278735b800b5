/*
 * Plain RecyclerView holder that only wraps the given item view.
 */
package app.payment.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View itemView)
    {
        super(itemView);
    }
}
