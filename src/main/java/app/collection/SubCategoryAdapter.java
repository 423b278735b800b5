/*
 * Binds sub category chips and highlights the one whose position equals the value in the shared
 * selectedSubCategory live data. Clicks go to one shared listener that gets the CategoryData and
 * position through tags. Highlighting is driven not by the click but by one observer per holder,
 * which restyles its chip whenever the live data changes. holderObservers links each holder to its
 * current observer, so a rebind swaps that observer instead of adding another.
 */
package app.collection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.collections.CollectionActivityV2;
import com.app.sugarcosmetics.entity.collection.CategoryData;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class SubCategoryAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public final CollectionActivityV2 activity;
    public final ArrayList<CategoryData> categories;
    public View.OnClickListener clickListener;
    public MutableLiveData<Integer> selectedSubCategory;
    /**
     * Holders are matched by reference, not equals, and each holder has at most one entry,
     * replaced on every bind.
     */
    private final Map<ItemViewHolder, Observer<Integer>> holderObservers = new IdentityHashMap<>();

    public SubCategoryAdapter(CollectionActivityV2 collectionActivityV2, ArrayList<CategoryData> arrayList, View.OnClickListener onClickListener, MutableLiveData<Integer> selectedSubCategory) {
        Intrinsics.checkNotNullParameter(collectionActivityV2, "activity");
        Intrinsics.checkNotNullParameter(selectedSubCategory, "selectedSubCategory");
        this.activity = collectionActivityV2;
        this.categories = arrayList;
        this.clickListener = onClickListener;
        this.selectedSubCategory = selectedSubCategory;
    }

    /* Highlights the sub category when it is the selected one. */
    public static final void onSelectedSubCategoryChanged(int i, ItemViewHolder holder, SubCategoryAdapter adapter, Integer num) {
        // A null value or another position gives the plain style. For example, with the value 3,
        // only the holder last bound at position 3 turns black with white text.
        if (num == null || num.intValue() != i) {
            TextView textView = (TextView) holder.itemView.findViewById(R.id.textviewCategory);
            // findViewById can return null if the row lacks this view; each step is then skipped
            // instead of throwing.
            if (textView != null) {
                textView.setBackground(adapter.activity.getResources().getDrawable(R.drawable.drawable_rounded_corner_out_of_stock_vone));
            }
            TextView textView2 = (TextView) holder.itemView.findViewById(R.id.textviewCategory);
            if (textView2 != null) {
                styling.ButtonStyler.setTextColor(textView2, adapter.activity.getResources().getColor(R.color.product_title));
            }
            TextView textView3 = (TextView) holder.itemView.findViewById(R.id.textviewCategory);
            if (textView3 != null) {
                // Padding is set after the background because setting a background can replace the
                // view's padding with the drawable's own; the padding is 20 px on the left and
                // right and none above or below.
                textView3.setPadding(20, 0, 20, 0);
            }
            return;
        }
        TextView textView4 = (TextView) holder.itemView.findViewById(R.id.textviewCategory);
        if (textView4 != null) {
            textView4.setBackground(adapter.activity.getResources().getDrawable(R.drawable.drawable_rounded_corner_black_background_add_to_cart_vone));
        }
        TextView textView5 = (TextView) holder.itemView.findViewById(R.id.textviewCategory);
        if (textView5 != null) {
            styling.ButtonStyler.setTextColor(textView5, adapter.activity.getResources().getColor(R.color.white));
        }
        TextView textView6 = (TextView) holder.itemView.findViewById(R.id.textviewCategory);
        if (textView6 != null) {
            textView6.setPadding(20, 0, 20, 0);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // A null list gives zero rows.
        ArrayList<CategoryData> arrayList = this.categories;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false, so the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_collection_sub_category_layout, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "from(parent.context)\n   …ry_layout, parent, false)");
        return new ItemViewHolder(itemView);
    }

    /**
     * The click listener and tags are reset on each bind, so the shared listener receives this
     * row's CategoryData and index.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(final ItemViewHolder holder, final int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ArrayList<CategoryData> arrayList = this.categories;
        CategoryData categoryData = arrayList != null ? arrayList.get(i) : null;
        ((TextView) holder.itemView.findViewById(R.id.textviewCategory)).setText(categoryData != null ? categoryData.getText() : null);
        ((ConstraintLayout) holder.itemView.findViewById(R.id.layout_subcategory)).setOnClickListener(this.clickListener);
        ((ConstraintLayout) holder.itemView.findViewById(R.id.layout_subcategory)).setTag(R.string.tag_collection_subcategory, categoryData);
        ((ConstraintLayout) holder.itemView.findViewById(R.id.layout_subcategory)).setTag(R.string.tag_collection_subcategory_position, Integer.valueOf(i));
        // Each bind replaces this holder's observer, tied to the activity's lifecycle, capturing this
        // holder and position. A new observer also receives the current value at once while the
        // activity is active.
        Observer<Integer> previous = this.holderObservers.remove(holder);
        // Without this removal each rebind would add another observer for the same holder, and
        // older ones holding stale positions would keep restyling it.
        if (previous != null) {
            this.selectedSubCategory.removeObserver(previous);
        }
        // Captures i by value, so after a rebind to another position only this new observer
        // compares against the right index.
        Observer<Integer> observer = num -> onSelectedSubCategoryChanged(i, holder, this, num);
        this.holderObservers.put(holder, observer);
        // LiveData drops this observer when the activity is destroyed and sends it values only
        // while the activity is at least started.
        this.selectedSubCategory.observe(this.activity, observer);
    }
}
