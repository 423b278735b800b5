/*
 * Binds a list of category strings to text views prefixed with "#", paints the one selected row
 * white and the rest grey, and reports taps to a CategoryClickListener. A tap stores the tapped
 * position and rebinds every row so only that row stays highlighted. updateCategories swaps in a
 * new list through a DiffUtil pass, so rows change one by one instead of the whole list reloading.
 */
package app.streaming.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingPersonalisedHomeActivity;
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCategoryViewModel;

import java.util.List;

import app.reels.CategoryClickListener;

import viewholders.SimpleViewHolder;

public final class PreferredCategoriesAdapter extends RecyclerView.Adapter<SimpleViewHolder> {
    public List<String> categories;
    public final SugarStreamingPersonalisedHomeActivity context;
    public CategoryClickListener categoryClickListener;
    /**
     * Adapter position of the highlighted row; -1 means none, so no position matches it in
     * onBindViewHolder.
     */
    public int selectedPosition;
    public final SugarStreamingCategoryViewModel categoriesViewModel;

    public PreferredCategoriesAdapter(SugarStreamingPersonalisedHomeActivity context, List<String> categoriesList, SugarStreamingCategoryViewModel categoriesViewModel, CategoryClickListener streamingCategoryClick) {
        this.context = context;
        this.categories = categoriesList;
        this.categoriesViewModel = categoriesViewModel;
        this.categoryClickListener = streamingCategoryClick;
        selectedPosition = -1;
    }

    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SimpleViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(
                                R.layout.adapter_sugar_streaming_preferred_categories_layout,
                                parent,
                                false));
    }

    /**
     * Notifies the listener first, then records the position and rebinds all rows, which repaints
     * the old selection grey and the new one white.
     */
    public static void onCategoryClicked(PreferredCategoriesAdapter streamingAdapter, String categories, int position, View view) {
        streamingAdapter.categoryClickListener.onCategorySelected(categories);
        streamingAdapter.selectedPosition = position;
        streamingAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
        // The activity listener set just below is replaced by the lambda set at the end of this
        // method, so taps on the text view go to onCategoryClicked; the tag stays on the view. The
        // lambda reads holder.getAdapterPosition() at tap time, so it reflects moves made after
        // binding.
        String categories = this.categories.get(position);
        ((TextView) holder.itemView.findViewById(R.id.textview_preferred_category)).setText("#" + categories);
        ((TextView) holder.itemView.findViewById(R.id.textview_preferred_category)).setOnClickListener(context);
        ((TextView) holder.itemView.findViewById(R.id.textview_preferred_category)).setTag(R.string.tag_sugar_streaming_category_clicked, categories);
        // Every bind sets one of the two colours, so a recycled view never keeps the previous
        // row's highlight.
        if (this.selectedPosition == position)
            ((TextView) holder.itemView.findViewById(R.id.textview_preferred_category)).setTextColor(Color.parseColor("#FFFFFF"));
        else
            ((TextView) holder.itemView.findViewById(R.id.textview_preferred_category)).setTextColor(Color.parseColor("#757575"));
        ((TextView) holder.itemView.findViewById(R.id.textview_preferred_category)).setOnClickListener(view -> onCategoryClicked(PreferredCategoriesAdapter.this, categories, holder.getAdapterPosition(), view));
    }

    @Override
    public int getItemCount() {
        return categories != null ? categories.size() : 0;
    }

    /**
     * The diff is computed before the field is swapped so it compares old against new; both lists
     * must be non-null because the callback calls size() on each.
     */
    public final void updateCategories(List<String> list) {
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new StringListDiffCallback(categories, list));
        categories = list;
        diffResult.dispatchUpdatesTo(this);
    }
}
