package holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the loyalty order history (adapter_order_history). */
public final class OrderHistoryViewHolder extends RecyclerView.ViewHolder {
    public OrderHistoryViewHolder(View itemView) {
        super(itemView);
    }
}
