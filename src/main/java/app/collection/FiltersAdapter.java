/*
 * Binds the filter option rows of a filter screen. On every bind it reads the chosen main filter
 * from a LiveData to pick how the row looks. Under Colour, each value is split into a label and a
 * colour swatch; otherwise the value is shown as plain text. Each row's checkbox and container
 * carry the option as a tag and send checks and clicks to the activity, which can read the tag
 * back.
 */
package app.collection;

import kotlin.text.StringsKt;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.collections.FiltersActivity;
import com.app.sugarcosmetics.entity.FilterConvertedObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;


public final class FiltersAdapter extends RecyclerView.Adapter<FiltersViewHolder> {

    public final FiltersActivity activity;
    /**
     * A null list gives zero rows.
     */
    public ArrayList<FilterConvertedObject> items;
    public boolean selectionEnabled;
    /**
     * It is read on every bind, so a row's layout follows whichever main filter is current when
     * that row is bound, not when the adapter was built.
     */
    public final MutableLiveData<String> selectedMainFilter;

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public final ArrayList<FilterConvertedObject> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(FiltersViewHolder filtersViewHolder, int i) {
        final FilterConvertedObject filterConvertedObject = items != null ? items.get(i) : null;
        String mainFilterValue = selectedMainFilter != null ? selectedMainFilter.getValue() : null;
        // Trimmed so that a value with surrounding spaces, such as " Colour ", still matches.
        String statusString = mainFilterValue != null ? StringsKt.trim(mainFilterValue).toString() : null;

        if (Objects.equals(statusString, "Colour")) {
            // Colour values come as "<label>-<color>"
            String colorValue = filterConvertedObject != null ? filterConvertedObject.getValue() : null;
            // A Colour row with a null value stops here with a NullPointerException instead of
            // failing inside split.
            Objects.requireNonNull(colorValue);
            // With "Red-#FF0000" the split gives ["Red", "#FF0000"]: Red becomes the label, and
            // #FF0000 is parsed into the swatch colour. The limit of -1 keeps trailing empty
            // parts.
            List<String> colorList = Arrays.asList(colorValue.split("-", -1));
            ((TextView) filtersViewHolder.itemView.findViewById(R.id.textview_filter)).setText(colorList.get(0));
            ((CardView) filtersViewHolder.itemView.findViewById(R.id.card_color)).setVisibility(View.VISIBLE);
            CardView cardView = (CardView) filtersViewHolder.itemView.findViewById(R.id.card_color);
            cardView.setBackgroundColor(Color.parseColor(colorList.get(1)));
        } else {
            ((CardView) filtersViewHolder.itemView.findViewById(R.id.card_color)).setVisibility(View.GONE);
            ((TextView) filtersViewHolder.itemView.findViewById(R.id.textview_filter)).setText(filterConvertedObject != null ? filterConvertedObject.getValue() : null);
        }


        // A null flag leaves the checked and clickable state that the recycled view last had. A
        // non-null flag makes the container clickable only while the option is selected.
        Boolean valueSelected = filterConvertedObject != null ? filterConvertedObject.isValueSelected() : null;
        if (valueSelected != null) {
            ((CheckBox) filtersViewHolder.itemView.findViewById(R.id.checkbox_filter)).setChecked(valueSelected);
            ((ConstraintLayout) filtersViewHolder.itemView.findViewById(R.id.child)).setClickable(valueSelected);
        }


        ((CheckBox) filtersViewHolder.itemView.findViewById(R.id.checkbox_filter)).setTag(R.string.tag_filter_converted_object, filterConvertedObject);
        ((ConstraintLayout) filtersViewHolder.itemView.findViewById(R.id.child)).setTag(R.string.tag_filter_converted_object, filterConvertedObject);

        ((CheckBox) filtersViewHolder.itemView.findViewById(R.id.checkbox_filter)).setOnCheckedChangeListener(activity);
        ((ConstraintLayout) filtersViewHolder.itemView.findViewById(R.id.child)).setOnClickListener(activity);

    }

    @Override
    public FiltersViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is not attached here because RecyclerView adds it itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_filters_child, viewGroup, false);
        return new FiltersViewHolder(view);
    }

    public final void setSelectionEnabled(boolean enabled) {
        selectionEnabled = enabled;
    }

    /**
     * Only the reference is swapped, so the caller has to notify the adapter before the rows
     * redraw.
     */
    public final void setItems(ArrayList<FilterConvertedObject> arrayList) {
        items = arrayList;
    }

    public FiltersAdapter(FiltersActivity filtersActivity, ArrayList<FilterConvertedObject> arrayList, MutableLiveData<String> mainFilterLiveData) {

        super();
        activity = filtersActivity;
        items = arrayList;
        this.selectedMainFilter = mainFilterLiveData;

    }
}
