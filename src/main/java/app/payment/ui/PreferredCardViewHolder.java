/*
 * Wraps a preferred-card row: the binding's root becomes the item view, and the kept binding gives
 * the adapter typed access to that row's views through the field or the getter.
 */
package app.payment.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AdapterPreferredCardBinding;

public final class PreferredCardViewHolder extends RecyclerView.ViewHolder {
    public final AdapterPreferredCardBinding binding;

    public PreferredCardViewHolder(AdapterPreferredCardBinding adapterPreferredCardBinding)
    {
        super(adapterPreferredCardBinding.getRoot());
        this.binding = adapterPreferredCardBinding;
    }
    public final AdapterPreferredCardBinding getBinding() {
        return this.binding;
    }

}
