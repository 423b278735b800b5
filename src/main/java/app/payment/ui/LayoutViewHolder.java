/*
 * Plain RecyclerView holder that only wraps an item view; WalletAdapter uses it for wallet rows.
 */
package app.payment.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LayoutViewHolder extends RecyclerView.ViewHolder {
    public LayoutViewHolder(View itemView)
    {
        super(itemView);
    }
}
