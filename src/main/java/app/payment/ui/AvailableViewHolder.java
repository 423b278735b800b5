/*
 * Holds one row of the available-methods list. The constructor hands the binding's root to
 * RecyclerView as the item view and keeps the binding for reaching the row's views. A validator
 * can be attached later through the setter.
 */
package app.payment.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AdapterAvailableBinding;

public final class AvailableViewHolder extends RecyclerView.ViewHolder {

    /**
     * Null until setValidator assigns it, since the constructor leaves it unset.
     */
    public br.com.ilhasoft.support.validation.Validator validator;
    public final AdapterAvailableBinding binding;

    public AvailableViewHolder(AdapterAvailableBinding adapterAvailableBinding)
    {
        super(adapterAvailableBinding.getRoot());
        this.binding = adapterAvailableBinding;
    }

    public final AdapterAvailableBinding getBinding() {
        return this.binding;
    }

    public final br.com.ilhasoft.support.validation.Validator getValidator() {
        return this.validator;
    }

    public final void setValidator(br.com.ilhasoft.support.validation.Validator validator) {
        this.validator = validator;
    }
}
