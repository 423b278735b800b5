/*
 * Plain RecyclerView holder that only wraps the given item view, adding no state.
 */
package app.payment.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View itemView)
    {
        super(itemView);
    }
}
