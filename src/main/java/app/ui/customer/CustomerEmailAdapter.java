/*
 * Lists customer entries by email, with one shared click listener and each row tagged with its
 * CustomerData. The row whose id matches selectedId is drawn in the highlight colour and every
 * other row in the normal colour. Both branches restyle the text on each bind, so a recycled row
 * never keeps the previous colour. setSelectedId only stores the id, so rows already on screen
 * keep their colours until they are bound again.
 */
package app.ui.customer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.otp.CustomerData;

import java.util.ArrayList;

public final class CustomerEmailAdapter extends RecyclerView.Adapter<CustomerEmailViewHolder> {

    public final ArrayList<CustomerData> customers;
    public final View.OnClickListener clickListener;
    public String selectedId;


    public CustomerEmailAdapter(ArrayList<CustomerData> customerEmails, View.OnClickListener clickListener) {
        super();
        this.customers = customerEmails;
        this.clickListener = clickListener;
        selectedId = "";

    }

    @Override
    public int getItemCount() {
        // A null list throws here, unlike the payment adapters, which count a null list as empty.
        return customers.size();
    }

    @Override
    public void onBindViewHolder(CustomerEmailViewHolder holder, int position) {
        CustomerData customer = customers.get(position);
        ((TextView) holder.itemView.findViewById(R.id.textview_email)).setText(customer != null ? customer.getEmail() : null);
        holder.itemView.setOnClickListener(clickListener);
        // The click listener gets the chosen customer from this tag.
        holder.itemView.setTag(R.string.tag_email, customer);
        // The selected customer's email is shown in the highlight colour
        if (kotlin.text.StringsKt.equals(selectedId, customer != null ? customer.getId() : null, false)) {
            TextView textview_email = (TextView) holder.itemView.findViewById(R.id.textview_email);
            styling.ButtonStyler.setTextColor(textview_email, holder.itemView.getContext().getResources().getColor(R.color.colorPrimaryDark));
        } else {
            TextView textview_email = (TextView) holder.itemView.findViewById(R.id.textview_email);
            styling.ButtonStyler.setTextColor(textview_email, holder.itemView.getContext().getResources().getColor(R.color.colorCircularCorener));
        }


    }

    @Override
    public CustomerEmailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_email, parent, false);
        return new CustomerEmailViewHolder(view);
    }

    /**
     * Only stores the id; visible rows restyle when they are next bound.
     */
    public final void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

}
