/*
 * Wraps a card row: the binding's root becomes the item view, and the kept binding gives the
 * adapter typed access to that row's views.
 */
package app.payment.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AdapterCardBinding;

public final class CardViewHolder extends RecyclerView.ViewHolder {

    public final AdapterCardBinding binding;

    public CardViewHolder(AdapterCardBinding adapterCardBinding)
    {
        super(adapterCardBinding.getRoot());
        this.binding = adapterCardBinding;
    }
    public final AdapterCardBinding getBinding() {
        return this.binding;
    }
}
