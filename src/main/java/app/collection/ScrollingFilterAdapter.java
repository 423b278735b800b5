/*
 * Binds a list of ScrollingFilterModel chips. Each chip shows its label, plus a color swatch when
 * the label starts with a parsable color followed by a hyphen. A tap flips the model's selected
 * flag, restyles that chip on the spot and publishes the adapter's running list of selected
 * positions through selectedFilterList; selecting also appends the label to the FeatureFlags
 * filter label list. onBindViewHolder styles each chip from the model flag, so the model, not the
 * view, keeps the selection across recycling.
 */
package app.collection;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.collections.CollectionActivityV2;
import com.app.sugarcosmetics.entity.collection.ScrollingFilterModel;

import java.util.ArrayList;
import java.util.List;

import app.base.FeatureFlags;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollingFilterAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public final CollectionActivityV2 activity;
    public View.OnClickListener clickListener;
    public MutableLiveData<Boolean> filterSelected;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    public final ArrayList<ScrollingFilterModel> filters;
    public String filterTag;
    public String selectedLabel;
    public MutableLiveData<ArrayList<Integer>> selectedFilterList;
    public MutableLiveData<Integer> selectedFilterPosition;
    /**
     * Positions in the order they were selected. The same list object is sent on every publish, so
     * observers hold the live list, not a snapshot.
     */
    public final ArrayList<Integer> selectedPositions;

    /**
     * filters and the listener may be null, while the three live data objects are required and are
     * shared with the caller.
     */
    public ScrollingFilterAdapter(CollectionActivityV2 collectionActivityV2, ArrayList<ScrollingFilterModel> arrayList, View.OnClickListener onClickListener, MutableLiveData<Integer> isScrollingFilterItemSelectedPosition, MutableLiveData<Boolean> isScrollingFilterItemSelected, String filterTag, String selectedLabel, MutableLiveData<ArrayList<Integer>> scrollingFilterItemSelectedList) {
        Intrinsics.checkNotNullParameter(collectionActivityV2, "activity");
        Intrinsics.checkNotNullParameter(isScrollingFilterItemSelectedPosition, "isScrollingFilterItemSelectedPosition");
        Intrinsics.checkNotNullParameter(isScrollingFilterItemSelected, "isScrollingFilterItemSelected");
        Intrinsics.checkNotNullParameter(scrollingFilterItemSelectedList, "scrollingFilterItemSelectedList");
        this.activity = collectionActivityV2;
        this.filters = arrayList;
        this.clickListener = onClickListener;
        this.selectedFilterPosition = isScrollingFilterItemSelectedPosition;
        this.filterSelected = isScrollingFilterItemSelected;
        this.filterTag = filterTag;
        this.selectedLabel = selectedLabel;
        this.selectedFilterList = scrollingFilterItemSelectedList;
        // Starts empty and is filled only by taps, never from flags the models already carry.
        this.selectedPositions = new ArrayList<>();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        ArrayList<ScrollingFilterModel> arrayList = this.filters;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false: the RecyclerView attaches the row itself, and the parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.collection_scrolling_filter_layout, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "from(parent.context)\n   …er_layout, parent, false)");
        return new ItemViewHolder(itemView);
    }

    /* Toggles the clicked filter's selection and publishes the selected positions. */
    public static final void onFilterClicked(ScrollingFilterModel scrollingFilterModel, ItemViewHolder holder, ScrollingFilterAdapter scrollingFilterAdapter, int i, View view) {
        // Only an explicit FALSE counts as unselected here. A null model or a null flag falls to
        // the second branch, which styles the chip as unselected and removes the position.
        if (scrollingFilterModel != null ? Intrinsics.areEqual(scrollingFilterModel.isSelected(), Boolean.FALSE) : false) {
            // The chip is restyled directly because changing the model alone triggers no rebind;
            // no notify call is made.
            TextView textView = (TextView) holder.itemView.findViewById(R.id.textviewName);
            Intrinsics.checkNotNullExpressionValue(textView, "holder.itemView.textviewName");
            styling.ButtonStyler.setTextColor(textView, scrollingFilterAdapter.activity.getResources().getColor(R.color.white));
            ((ConstraintLayout) holder.itemView.findViewById(R.id.layout_scrolling_filter)).setBackground(scrollingFilterAdapter.activity.getResources().getDrawable(R.drawable.textview_rounded_corner_black_bg));
            scrollingFilterModel.setSelected(Boolean.TRUE);
            // String.valueOf turns a null label into the text "null", and when FeatureFlags holds
            // no list the label is not recorded.
            ArrayList<String> arrayList2 = FeatureFlags.INSTANCE.getFilterLabels();
            if (arrayList2 != null) {
                arrayList2.add(String.valueOf(scrollingFilterModel.getFilter_label()));
            }
            scrollingFilterAdapter.selectedPositions.add(Integer.valueOf(i));
            scrollingFilterAdapter.selectedFilterList.setValue(scrollingFilterAdapter.selectedPositions);
            return;
        }
        TextView textView2 = (TextView) holder.itemView.findViewById(R.id.textviewName);
        Intrinsics.checkNotNullExpressionValue(textView2, "holder.itemView.textviewName");
        styling.ButtonStyler.setTextColor(textView2, scrollingFilterAdapter.activity.getResources().getColor(R.color.black));
        ((ConstraintLayout) holder.itemView.findViewById(R.id.layout_scrolling_filter)).setBackground(scrollingFilterAdapter.activity.getResources().getDrawable(R.drawable.textview_rounded_corners));
        if (scrollingFilterModel != null) {
            scrollingFilterModel.setSelected(Boolean.FALSE);
        }
        // remove(Object) with a boxed Integer removes the first equal value, not the element at
        // index i. For example, with [5, 2], deselecting position 2 leaves [5]; a value that is
        // absent is ignored.
        scrollingFilterAdapter.selectedPositions.remove(Integer.valueOf(i));
        scrollingFilterAdapter.selectedFilterList.setValue(scrollingFilterAdapter.selectedPositions);
    }

    /**
     * Runs for each row shown. The click lambda set at the end captures this model, this holder
     * and the bind-time position i, and the next bind of the holder replaces it.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(final ItemViewHolder itemViewHolder, final int i) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "holder");
        ArrayList<ScrollingFilterModel> arrayList = this.filters;
        ScrollingFilterModel filterModel = arrayList != null ? arrayList.get(i) : null;
        String filterLabel = filterModel != null ? filterModel.getFilter_label() : null;
        // Labels of the form "<color>-<name>" show a color swatch next to the name
        if (filterLabel != null && StringsKt.contains(filterLabel, "-", false) && hasColorPrefix(filterLabel)) {
            // A limit of 2 splits only at the first hyphen, so "#FF0000-Deep-Red" gives "#FF0000"
            // and "Deep-Red". The first part is the same prefix hasColorPrefix already parsed, so
            // the parse below succeeds.
            List colorCode = StringsKt.split(filterModel.getFilter_label(), new String[]{"-"}, false, 2);
            ((TextView) itemViewHolder.itemView.findViewById(R.id.textviewName)).setText((CharSequence) colorCode.get(1));
            ((CardView) itemViewHolder.itemView.findViewById(R.id.card_color)).setCardBackgroundColor(ColorStateList.valueOf(Color.parseColor((String) colorCode.get(0))));
            // Both branches set visibility because a recycled holder may come from
            // the other kind of label.
            itemViewHolder.itemView.findViewById(R.id.card_color).setVisibility(View.VISIBLE);
        } else {
            ((TextView) itemViewHolder.itemView.findViewById(R.id.textviewName)).setText(filterModel != null ? filterModel.getFilter_label() : null);
            // GONE, so the swatch takes no space.
            itemViewHolder.itemView.findViewById(R.id.card_color).setVisibility(View.GONE);
        }
        // A null model or a null flag counts as unselected. Text color and background are set on
        // every bind because a recycled holder keeps the last styling applied to it.
        boolean selected = filterModel != null && Intrinsics.areEqual(filterModel.isSelected(), Boolean.TRUE);
        styling.ButtonStyler.setTextColor((TextView) itemViewHolder.itemView.findViewById(R.id.textviewName), this.activity.getResources().getColor(selected ? R.color.white : R.color.black));
        ((ConstraintLayout) itemViewHolder.itemView.findViewById(R.id.layout_scrolling_filter)).setBackground(this.activity.getResources().getDrawable(selected ? R.drawable.textview_rounded_corner_black_bg : R.drawable.textview_rounded_corners));
        ((ConstraintLayout) itemViewHolder.itemView.findViewById(R.id.layout_scrolling_filter)).setOnClickListener(view -> onFilterClicked(filterModel, itemViewHolder, this, i, view));
    }

    /**
     * Callers check for a hyphen first, so indexOf does not return -1 here. Color.parseColor
     * accepts forms such as #RRGGBB, #AARRGGBB and a few color names, and throws
     * IllegalArgumentException otherwise; for example "#000000-Black" returns true and
     * "Matte-Finish" returns false.
     */
    private static boolean hasColorPrefix(String label) {
        try {
            Color.parseColor(label.substring(0, label.indexOf('-')));
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
