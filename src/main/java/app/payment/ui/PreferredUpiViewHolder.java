/*
 * Wraps a preferred UPI row: the binding's root becomes the item view, and the binding stays
 * reachable through the public field and the getter so callers can fill the row's views.
 */
package app.payment.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AdapterPreferredUpiBinding;

public final class PreferredUpiViewHolder extends RecyclerView.ViewHolder {

    public final AdapterPreferredUpiBinding binding;

    public PreferredUpiViewHolder(AdapterPreferredUpiBinding adapterPreferredUpiBinding)
    {
        super(adapterPreferredUpiBinding.getRoot());
        this.binding = adapterPreferredUpiBinding;
    }
    public final AdapterPreferredUpiBinding getBinding() {
        return this.binding;
    }
}
