/*
 * Plain RecyclerView holder that only wraps an email row's item view.
 */
package app.ui.customer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CustomerEmailViewHolder extends RecyclerView.ViewHolder {
    public CustomerEmailViewHolder(View itemView)
    {
        super(itemView);
    }
}
