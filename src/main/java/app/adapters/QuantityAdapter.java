/*
 * Shows a list of quantities as tappable rows in the adapter_quantity layout. The row whose text
 * equals selectedQuantity gets a primary-colour background with white text, and the other rows get
 * the reverse. Every row sends its click to the bottom sheet set through setQuantityDialog and
 * carries its quantity string as a tag for that handler. Both setters only store a value, so the
 * caller must set them before binding, or notify the adapter afterwards, for rows to show the new
 * highlight or listener.
 */
package app.adapters;

import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.homescreen.view.fragments.CartQuantityBottomSheetDialogFragment;

import java.util.ArrayList;

import viewholders.SimpleViewHolder;

public final class QuantityAdapter extends RecyclerView.Adapter<SimpleViewHolder> {

    public final AppCompatActivity activity;
    public final ArrayList<Integer> quantities;

    public QuantityAdapter(AppCompatActivity activity, ArrayList<Integer> quantities) {
        this.activity = activity;
        this.quantities = quantities;
    }

    @Override
    public int getItemCount() {
        if (quantities != null) {
            return quantities.size();
        }
        return 0;
    }

    /**
     * Read only while a row binds. Rows bound while this is null get no click listener until they
     * are bound again.
     */
    public CartQuantityBottomSheetDialogFragment quantityDialog = null;
    /**
     * Compared as a string against each row's text, so "3" selects the row for the Integer 3. If
     * it is null, no row is highlighted.
     */
    public String selectedQuantity = null;
    public Integer initialQuantity = 0;

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {

        // String.valueOf turns the Integer 3 into "3". That same string is shown, matched against
        // selectedQuantity and stored as the row's tag for the dialog's click handler.
        String quantity = String.valueOf(quantities != null ? quantities.get(position) : null);
        if (quantity.equals(selectedQuantity)) {
            ((TextView) holder.itemView.findViewById(R.id.textview_qunatity)).setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
            ((TextView) holder.itemView.findViewById(R.id.textview_qunatity)).setTextColor(activity.getResources().getColor(R.color.colorWhite));
        } else {
            ((TextView) holder.itemView.findViewById(R.id.textview_qunatity)).setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
            ((TextView) holder.itemView.findViewById(R.id.textview_qunatity)).setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        }
        ((TextView) holder.itemView.findViewById(R.id.textview_qunatity)).setText(quantity);
        ((TextView) holder.itemView.findViewById(R.id.textview_qunatity)).setOnClickListener(quantityDialog);
        ((TextView) holder.itemView.findViewById(R.id.textview_qunatity)).setTag(R.string.tag_quantity, quantity);

    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The row is inflated from the parent's context with attachToRoot false, because
        // RecyclerView adds it itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_quantity, viewGroup, false);
        return new SimpleViewHolder(view);
    }

    /**
     * Set this before rows bind, because the listener is attached only during binding.
     */
    public final void setQuantityDialog(CartQuantityBottomSheetDialogFragment cartQuantityBottomSheetDialogFragment) {
        quantityDialog = cartQuantityBottomSheetDialogFragment;
    }

    /**
     * Stores the value without notifying the adapter, so the highlight moves only when rows are
     * bound again.
     */
    public final void setSelectedQuantity(String quantity) {
        selectedQuantity = quantity;
    }
}
