/*
 * Shows streaming categories as selectable rows, each with a "#"-prefixed name, a rounded image
 * loaded by Glide and a tick mark. Tapping a row flips both the tick and the category's selected
 * flag through onCategoryClick. Binding sets the tick from that flag, so tick and flag stay in
 * step when views are recycled. updateCategories swaps in a new list and lets DiffUtil send only
 * the changed rows to the RecyclerView.
 */
package app.streaming.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.sugar_streaming.Categories;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingCategoryActivity;
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCategoryViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.TypeIntrinsics;
import viewholders.SimpleViewHolder;

import java.util.List;

public final class StreamingCategoriesAdapter extends
        RecyclerView.Adapter<SimpleViewHolder> {
    public final SugarStreamingCategoryActivity activity;
    public final SugarStreamingCategoryViewModel categoriesViewModel;
    /**
     * Replaced by updateCategories; it may be null, which getItemCount reports as zero rows.
     */
    public List<Categories> categoriesList;

    public StreamingCategoriesAdapter(
            SugarStreamingCategoryActivity sugarStreamingCategoryActivity,
            List<Categories> list,
            SugarStreamingCategoryViewModel sugarStreamingCategoryViewModel) {
        super();
        this.activity = sugarStreamingCategoryActivity;
        this.categoriesList = list;
        this.categoriesViewModel = sugarStreamingCategoryViewModel;
    }

    // Toggles the tick mark and the selection state of the tapped category
    public static final void onCategoryClick(
            SimpleViewHolder simpleViewHolder, Categories categories,
            View view) {
        ImageView tickView = (ImageView) simpleViewHolder.itemView.findViewById(
                R.id.img_tick);
        // A visible tick goes to GONE, and any other state goes to VISIBLE.
        boolean tickVisible = tickView.getVisibility() == View.VISIBLE;
        if (tickVisible) {
            ((ImageView) simpleViewHolder.itemView.findViewById(R.id.img_tick)).setVisibility(View.GONE);
        } else {
            ((ImageView) simpleViewHolder.itemView.findViewById(R.id.img_tick)).setVisibility(View.VISIBLE);
        }
        // A null selected counts as false, so the first tap sets it to true; the flag flips with the
        // tick (it read the server's isSelected, so a second tap left the category chosen).
        categories.setSelected(!Boolean.TRUE.equals(categories.getSelected()));
    }

    @Override
    public int getItemCount() {
        List<Categories> list = this.categoriesList;
        // With a null list there are no rows, so onBindViewHolder, which reads the list without a
        // check, is never reached.
        return list != null ? list.size() : 0;
    }

    public final List<Categories> getCategoriesList() {
        return this.categoriesList;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder simpleViewHolder, int position) {
        Categories categories = this.categoriesList.get(position);
        String name = categories.getName();
        String url = categories.getUrl();
        ((TextView) simpleViewHolder.itemView.findViewById(R.id.textview_name)).setText("#" + name);
        // These images skip Glide's memory cache, and their corners are rounded by the tweleve_dp
        // dimension converted to pixels.
        Glide.with(simpleViewHolder.itemView.getContext()).load(url).placeholder(R.drawable.ic_placeholder).skipMemoryCache(true).apply(RequestOptions.bitmapTransform(new RoundedCorners(simpleViewHolder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.tweleve_dp)))).into((AppCompatImageView) simpleViewHolder.itemView.findViewById(R.id.image_view_category));
        // The listener is replaced on every bind, so a recycled view toggles the category it now
        // shows. The tick below is then set from selected (0 is VISIBLE, 8 is GONE), so a reused
        // view never keeps a stale tick.
        simpleViewHolder.itemView.setOnClickListener(view -> onCategoryClick(simpleViewHolder, categories, view));
        ((ImageView) simpleViewHolder.itemView.findViewById(R.id.img_tick)).setVisibility(Boolean.TRUE.equals(categories.getSelected()) ? 0 : 8);
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_sugar_streaming_categories, viewGroup, false);
        return new SimpleViewHolder(view);
    }

    public final void updateCategories(List<Categories> list) {
        // The diff is computed against the old list before the field is replaced. After the swap,
        // dispatchUpdatesTo makes rebinding rows read the new list. Swapping first would diff the
        // new list against itself.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CategoriesDiffCallback(this.categoriesList, list));
        this.categoriesList = TypeIntrinsics.asMutableList(list);
        diffResult.dispatchUpdatesTo(this);
    }
}
