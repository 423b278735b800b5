package holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the account menu (adapter_customer_detail_section_two). */
public final class CustomerDetailsHolder extends RecyclerView.ViewHolder {
    public CustomerDetailsHolder(View itemView) {
        super(itemView);
    }
}
