/*
 * Binds one row per SortType, each showing its label. Because rows are recycled, each bind first
 * restores the text colours and background read from the inflated layout, then restyles a matching
 * row with ic_sort_background and white text. Taps on a row or on its label go to the fragment,
 * with the row's SortType stored in a tag under tag_clicked_filter.
 */
package app.collection;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.collections.CollectionBottomSheetDialogFragment;
import com.app.sugarcosmetics.entity.sort.SortType;

import java.util.ArrayList;
import java.util.Objects;


/**
 * Lists sort options in the bottom sheet. Only a row whose label equals selectedLabel is styled as
 * selected.
 */
public final class SortSheetAdapter extends RecyclerView.Adapter<SortViewHolder> {
    /**
     * Receives every row tap, so it must be a View.OnClickListener, as setOnClickListener
     * requires.
     */
    public final CollectionBottomSheetDialogFragment fragment;
    public final ArrayList<SortType> sortTypes;
    /**
     * Starts empty, so no row is highlighted until a label is set, unless a SortType's label is
     * itself empty.
     */
    public String selectedLabel;
    /**
     * The unhighlighted look of the row text, taken from the last view inflated. Used to undo a
     * highlight left on a recycled row.
     */
    private ColorStateList defaultTextColors;
    private Drawable.ConstantState defaultBackground;

    public SortSheetAdapter(CollectionBottomSheetDialogFragment collectionBottomSheetDialogFragment, ArrayList<SortType> arrayList) {
        super();
        fragment = collectionBottomSheetDialogFragment;
        sortTypes = arrayList;
        selectedLabel = "";
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        Integer num;
        ArrayList<SortType> arrayList = sortTypes;
        if (arrayList != null) {
            num = Integer.valueOf(arrayList.size());
        } else {
            num = null;
        }
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(SortViewHolder sortViewHolder, int i) {
        Integer num;
        ArrayList<SortType> arrayList = sortTypes;
        SortType sortType = arrayList != null ? arrayList.get(i) : null;
        ((TextView) sortViewHolder.itemView.findViewById(R.id.textview_filter)).setText(sortType != null ? sortType.getLabel() : null);
        TextView filterView = (TextView) sortViewHolder.itemView.findViewById(R.id.textview_filter);
        // newDrawable gives each row its own drawable from the shared ConstantState, so rows do
        // not share drawable state. With no saved background, the row gets none.
        filterView.setBackground(defaultBackground != null ? defaultBackground.newDrawable(sortViewHolder.itemView.getResources()) : null);
        if (defaultTextColors != null) {
            filterView.setTextColor(defaultTextColors);
        }
        // Labels are compared exactly and case-sensitively. Every row is first reset to the
        // layout's background and text colours.
        if (Objects.equals(selectedLabel, sortType != null ? sortType.getLabel() : null)) {
            Resources resources = sortViewHolder.itemView.getResources();
            // Without Resources, the matching row gets no styling.
            if (resources != null) {
                // The white colour comes from a library's R class, not the app's.
                num = Integer.valueOf(resources.getColor(R.color.white));
            } else {
                num = null;
            }
            if (num != null) {
                // Only these four labels get the highlighted background and white text. Any other
                // selected label stays unstyled.
                if (Objects.equals(sortType != null ? sortType.getLabel() : null, "Relevance")) {
                    ((TextView) sortViewHolder.itemView.findViewById(R.id.textview_filter)).setBackgroundResource(R.drawable.ic_sort_background);
                    TextView textView = (TextView) sortViewHolder.itemView.findViewById(R.id.textview_filter);
                    // For example, with selectedLabel "Price: High to Low", only that row matches
                    // and takes the third branch below; every other row keeps the restored look.
                    textView.setTextColor(num.intValue());
                } else if (Objects.equals(sortType != null ? sortType.getLabel() : null, "Price: Low to High")) {
                    ((TextView) sortViewHolder.itemView.findViewById(R.id.textview_filter)).setBackgroundResource(R.drawable.ic_sort_background);
                    TextView textView2 = (TextView) sortViewHolder.itemView.findViewById(R.id.textview_filter);
                    textView2.setTextColor(num.intValue());
                } else if (Objects.equals(sortType != null ? sortType.getLabel() : null, "Price: High to Low")) {
                    ((TextView) sortViewHolder.itemView.findViewById(R.id.textview_filter)).setBackgroundResource(R.drawable.ic_sort_background);
                    TextView textView3 = (TextView) sortViewHolder.itemView.findViewById(R.id.textview_filter);
                    textView3.setTextColor(num.intValue());
                } else if (Objects.equals(sortType != null ? sortType.getLabel() : null, "Highest Rated")) {
                    ((TextView) sortViewHolder.itemView.findViewById(R.id.textview_filter)).setBackgroundResource(R.drawable.ic_sort_background);
                    TextView textView4 = (TextView) sortViewHolder.itemView.findViewById(R.id.textview_filter);
                    textView4.setTextColor(num.intValue());
                }
            }
        }
        // The row and its text view both carry the SortType and the fragment listener, so a tap on
        // either reaches the fragment.
        sortViewHolder.itemView.setTag(R.string.tag_clicked_filter, sortType);
        // One listener serves all rows, so the fragment tells them apart by the SortType tag set
        // just above.
        sortViewHolder.itemView.setOnClickListener(fragment);
        ((TextView) sortViewHolder.itemView.findViewById(R.id.textview_filter)).setTag(R.string.tag_clicked_filter, sortType);
        ((TextView) sortViewHolder.itemView.findViewById(R.id.textview_filter)).setOnClickListener(fragment);
    }

    @Override
    public SortViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without attaching, because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_collection_bottom_sheet, viewGroup, false);
        TextView filterView = (TextView) inflate.findViewById(R.id.textview_filter);
        // Read before any bind restyles the view, so these are the layout's own values. Each new
        // row overwrites them with values from the same layout.
        defaultTextColors = filterView.getTextColors();
        defaultBackground = filterView.getBackground() != null ? filterView.getBackground().getConstantState() : null;
        return new SortViewHolder(inflate);
    }

    /**
     * Only stores the label. The highlight changes when rows are bound again.
     */
    public final void setSelectedLabel(String label) {
        // Nothing here notifies the adapter, so the caller must refresh it, for example with
        // notifyDataSetChanged, to move the highlight.
        selectedLabel = label;
    }
}
