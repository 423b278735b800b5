/*
 * Wraps a generated view binding as a RecyclerView row holder: the binding's root view goes to the
 * base class, and the binding itself stays readable through the field and the getter.
 */
package app.payment.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AdapterUpiBinding;

public final class AdapterUpiViewHolder extends RecyclerView.ViewHolder {

    public final AdapterUpiBinding binding;

    public AdapterUpiViewHolder(AdapterUpiBinding adapterUpiBinding) {
        super(adapterUpiBinding.getRoot());
        this.binding = adapterUpiBinding;
    }

    public final AdapterUpiBinding getBinding() {
        return this.binding;
    }
}
