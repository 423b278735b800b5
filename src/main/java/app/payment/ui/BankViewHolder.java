/*
 * Plain row holder shared by the bank and net-banking adapters.
 */
package app.payment.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BankViewHolder extends RecyclerView.ViewHolder {
    public BankViewHolder(View view) {
        super(view);
    }
}
