/*
 * Holds a row built from its binding; the binding's root becomes the item view and the binding
 * stays reachable through the public field.
 */
package app.payment.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AdapterCredBinding;

public final class CredPayViewHolder extends RecyclerView.ViewHolder {
    public final AdapterCredBinding binding;

    public CredPayViewHolder(AdapterCredBinding adapterCredPayBinding)
    {
        super(adapterCredPayBinding.getRoot());
        this.binding = adapterCredPayBinding;
    }
}
