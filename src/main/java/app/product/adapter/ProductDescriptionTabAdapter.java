/*
 * Shows one tab per HtmlBody, labelled with its capitalized title, and highlights the tab whose
 * index equals the value held in a shared MutableLiveData. Binding stores the body, position, tab
 * layout and title view as tags on the tab layout and attaches the caller's click listener to it.
 * Each bound holder keeps one observer on selectedPosition, tied to the activity's lifecycle and
 * tracked in a map. Whenever the value changes, every observing holder restyles itself through
 * onTabSelected.
 */
package app.product.adapter;

import kotlin.text.StringsKt;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.product.HtmlBody;
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.holders.EmptyViewHolder;

public final class ProductDescriptionTabAdapter extends RecyclerView.Adapter<EmptyViewHolder> {
    public final ProductScreenActivity  activity;
    public final List<HtmlBody> descriptions;
    public View.OnClickListener clickListener;
    /**
     * Index of the highlighted tab, shared with the caller. A null value, or an index that matches
     * no tab, leaves every tab unhighlighted.
     */
    public final androidx.lifecycle.MutableLiveData<Integer> selectedPosition;
    public String currentTitle;
    /**
     * Holds the observer currently registered for each holder, so a rebind can remove the one it
     * registered before. Without this, a recycled holder would keep an observer carrying its old
     * position and would be styled for two tabs.
     */
    private final Map<EmptyViewHolder, androidx.lifecycle.Observer<Integer>> tabObservers = new HashMap<>();

    public ProductDescriptionTabAdapter(ProductScreenActivity context, List<HtmlBody> descriptions, View.OnClickListener clickListener, androidx.lifecycle.MutableLiveData<Integer> selectedPosition) {
        this.activity = context;
        this.descriptions = descriptions;
        this.clickListener = clickListener;
        this.selectedPosition = selectedPosition;
        currentTitle = "";
    }

    @Override
    public int getItemCount() {
        List<HtmlBody> items = descriptions;
        // A null list gives zero rows, so binding never runs while descriptions is null.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder( EmptyViewHolder holder,  int position) {
        List<HtmlBody> it = descriptions;
         HtmlBody body = it != null ? it.get(position) : null;
         String title = body != null ? body.getTitle() : null;
        ((TextView) holder.itemView.findViewById(R.id.tv_product_details)).setText(title != null ? StringsKt.capitalize(title) : null);
        // The tags go on the tab layout, which is the same view that receives the click, so the
        // shared listener gets this tab's body, position, layout and title view from the clicked
        // view.
        holder.itemView.findViewById(R.id.layout_product_details_tab).setTag(R.string.tag_product_description_tab, body);
        holder.itemView.findViewById(R.id.layout_product_details_tab).setTag(R.string.tag_product_description_tab_position, position);
        holder.itemView.findViewById(R.id.layout_product_details_tab).setTag(R.string.tag_product_description_tab_layout, holder.itemView.findViewById(R.id.layout_product_details_tab));
        holder.itemView.findViewById(R.id.layout_product_details_tab).setTag(R.string.tag_product_description_tab_textview, holder.itemView.findViewById(R.id.tv_product_details));
        holder.itemView.findViewById(R.id.layout_product_details_tab).setOnClickListener(clickListener);
        // Each bind replaces this holder's previous observer with one tied to the activity's lifecycle,
        // capturing this bind's position and holder.
        androidx.lifecycle.Observer<Integer> previous = tabObservers.remove(holder);
        if (previous != null) {
            selectedPosition.removeObserver(previous);
        }
        androidx.lifecycle.Observer<Integer> observer = selected -> onTabSelected(position, holder, this, selected);
        tabObservers.put(holder, observer);
        // LiveData hands an active observer its current value when it registers, so a freshly
        // bound tab is styled straight away once the activity is started, not only on the next
        // change.
        selectedPosition.observe(activity, observer);
    }
    @Override
    public EmptyViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_product_description_tab_layout, parent, false);
        return new EmptyViewHolder(view);
    }


     /**
      * Static, so the adapter is passed in explicitly. Example: with a selected value of 2, the
      * tab at position 2 gets the textlines drawable background and accent text, and every other
      * tab gets a white background and product_title text. A null value matches no tab.
      */
     public static final void onTabSelected(int position,final EmptyViewHolder holder, final ProductDescriptionTabAdapter this$0, Integer it) {
         if(it  == null || it.intValue() != position){
             LinearLayout font = (LinearLayout) holder.itemView.findViewById(R.id.layout_product_details_tab);
             if (font != null) {
                 font.setBackgroundColor(this$0.activity.getResources().getColor(com.app.sugarcosmetics.R.color.white));
             }
             TextView fontTitle = (TextView) holder.itemView.findViewById(R.id.tv_product_details);
             if (fontTitle != null) {
                 fontTitle.setTextColor(this$0.activity.getResources().getColor(R.color.product_title));
             }
        } else {
             LinearLayout backPlate = (LinearLayout) holder.itemView.findViewById(R.id.layout_product_details_tab);
             if (backPlate != null) {
                 backPlate.setBackground(this$0.activity.getResources().getDrawable(R.drawable.textlines));
             }

             TextView font = (TextView) holder.itemView.findViewById(R.id.tv_product_details);
             if (font != null) {
                 font.setTextColor(this$0.activity.getResources().getColor(R.color.colorAccent));
             }
        }
    }

    public final void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
    }
}
