/*
 * Plain RecyclerView holder that only wraps the given item view, adding no state.
 */
package app.payment.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DefaultViewHolder extends RecyclerView.ViewHolder {
    public DefaultViewHolder(View itemView)
    {
        super(itemView);
    }
}
