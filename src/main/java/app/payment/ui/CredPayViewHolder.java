package app.payment.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AdapterCredPayBinding;

/**
 * Keeps its row binding, reached only through the public field.
 */
public final class CredPayViewHolder extends RecyclerView.ViewHolder {
    public final AdapterCredPayBinding binding;

    public CredPayViewHolder(AdapterCredPayBinding adapterCredPayBinding)
    {
        super(adapterCredPayBinding.getRoot());
        this.binding = adapterCredPayBinding;
    }
}
