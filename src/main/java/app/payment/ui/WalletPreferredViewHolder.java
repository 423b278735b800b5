package app.payment.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One wallet of the preferred (offer) wallets row.
 */
public final class WalletPreferredViewHolder extends RecyclerView.ViewHolder {

    public WalletPreferredViewHolder(View view) {
        super(view);
    }
}
