/*
 * Lists the options of a kit, one row each, with the option title and either the chosen product's
 * title or a "-- Choose ... --" prompt. The hosting activity is the click listener for every
 * product field, and it finds the tapped option through the tag on that field. Calling
 * setShowErrors(true) and then rebinding shows a message under each option that has no product
 * chosen.
 */
package app.product.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit;
import com.app.sugarcosmetics.entity.product.SugarOptions;
import com.app.sugarcosmetics.productscreen.activity.ChooseProductActivity;

import app.ui.holders.PlainViewHolder;

import java.util.ArrayList;

public final class ChooseProductAdapter extends RecyclerView.Adapter<PlainViewHolder> {
    public ChooseProductActivity activity;
    /**
     * Must be non-null, because getItemCount reads its size directly.
     */
    public ArrayList<SugarOptions> options;
    public boolean showErrors;

    public ChooseProductAdapter(ChooseProductActivity chooseProductActivity, ArrayList<SugarOptions> list) {
        this.activity = chooseProductActivity;
        this.options = list;
    }

    @Override
    public int getItemCount() {
        return this.options.size();
    }

    @Override
    public void onBindViewHolder(PlainViewHolder holder, int i) {
        Object item = this.options.get(i);
        SugarOptions sugarOption = (SugarOptions) item;
        TextView textView = (TextView) holder.itemView.findViewById(R.id.textview_product);
        // Passing the activity as the listener means it must implement View.OnClickListener. The
        // tag set next tells it which option the tapped row belongs to.
        textView.setOnClickListener(this.activity);
        ((TextView) holder.itemView.findViewById(R.id.textview_product)).setTag(R.string.tag_sugar, sugarOption);
        if (sugarOption.getProduct_options_kit() != null) {
            TextView productText = (TextView) holder.itemView.findViewById(R.id.textview_product);
            ProductOptionsKit product_options_kit = sugarOption.getProduct_options_kit();
            productText.setText(product_options_kit != null ? product_options_kit.getTitle() : null);
        } else {
            ((TextView) holder.itemView.findViewById(R.id.textview_product)).setText(" -- Choose " + sugarOption.getTitle() + " -- ");
        }
        // With errors off, the error view is left alone and keeps whatever visibility the layout
        // or an earlier bind gave it.
        if (this.showErrors) {
            if (sugarOption.getProduct_options_kit() == null) {
                TextView errorText = (TextView) holder.itemView.findViewById(R.id.textview_error);
                errorText.setText("Please enter " + sugarOption.getTitle());
                ((TextView) holder.itemView.findViewById(R.id.textview_error)).setVisibility(View.VISIBLE);
            } else {
                TextView errorText = (TextView) holder.itemView.findViewById(R.id.textview_error);
                errorText.setVisibility(View.GONE);
            }
        }
        ((TextView) holder.itemView.findViewById(R.id.textview_title)).setText(sugarOption.getTitle());
    }

    @Override
    public PlainViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.adapter_choose_products, parent, false);
        return new PlainViewHolder(view);
    }

    /**
     * Only stores the flag. Rows change at their next bind, so the caller must request a refresh
     * for visible rows to update.
     */
    public final void setShowErrors(boolean showErrors) {
        this.showErrors = showErrors;
    }
}
