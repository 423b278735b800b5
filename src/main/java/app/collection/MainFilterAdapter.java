/*
 * Binds the main filter category list and highlights the row whose position matches a shared
 * LiveData holding the last clicked position. Each bound holder gets its own observer, kept in a
 * map. On a rebind or detach, the old observer is removed before another is added. A holder that
 * comes back on screen without a rebind gets its observer restored. Clicks go to the activity,
 * which reads the model and position from the row's tags.
 */
package app.collection;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.collections.FiltersActivity;
import com.app.sugarcosmetics.entity.collection.MainFilterModel;

import java.util.ArrayList;
import java.util.HashMap;


public final class MainFilterAdapter extends RecyclerView.Adapter<MainFilterViewHolder> {
    public final FiltersActivity activity;
    public final ArrayList<MainFilterModel> items;
    public final Boolean showCounts;
    public MainFilterModel selectedFilter;
    public final MutableLiveData<Integer> mainFilterPosition;
    /**
     * Keeps at most one observer per holder. Every addition goes through observeFor, which first
     * removes any earlier observer, so the LiveData never holds two for one row.
     */
    private final HashMap<MainFilterViewHolder, Observer<Integer>> observers = new HashMap<>();
    /**
     * Captured once, from the first row inflated. Until then updateHighlight leaves the text
     * colour unchanged in the unselected case.
     */
    private ColorStateList defaultTextColors;


    public MainFilterAdapter(FiltersActivity filtersActivity, ArrayList<MainFilterModel> arrayList, Boolean show, MutableLiveData<Integer> lastClickedFilter) {
        super();
        activity = filtersActivity;
        items = arrayList;
        this.showCounts = show;
        this.mainFilterPosition = lastClickedFilter;

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(MainFilterViewHolder mainFilterViewHolder, int i) {
        // While this flag is false, RecyclerView does not hand the holder to another position, so
        // each row keeps its own holder and observer.
        mainFilterViewHolder.setIsRecyclable(false);
        final MainFilterModel model = items != null ? items.get(i) : null;
        if (model != null) {
            model.getCount();
        }
        ((TextView) mainFilterViewHolder.itemView.findViewById(R.id.textview_filter)).setText(model != null ? model.getFilter_label() : null);

        // The activity's click handler gets the model and the position back from these two tags.
        mainFilterViewHolder.itemView.setTag(R.string.tag_filters_key, model);

        mainFilterViewHolder.itemView.setTag(R.string.tag_filters_key_position, i);

        mainFilterViewHolder.itemView.setOnClickListener(activity);
        final MainFilterViewHolder fholder = mainFilterViewHolder;
        // The activity is the owner. Each bind replaces the holder's previous observer.
        observeFor(fholder, i);
    }

    private void observeFor(MainFilterViewHolder holder, int i) {
        Observer<Integer> old = observers.remove(holder);
        if (old != null) {
            mainFilterPosition.removeObserver(old);
        }
        // The position i is captured at bind time, and updateHighlight compares every emitted
        // value with it. For example, with rows 0 to 3 bound and the LiveData set to 2, only row 2
        // gets the accent colours.
        Observer<Integer> observer = position -> updateHighlight(i, holder, this, position);
        observers.put(holder, observer);
        // With the activity as owner, LiveData drops these observers when the activity is
        // destroyed. It also delivers the current value as soon as the activity is at least
        // started, so a newly bound row shows the right highlight at once.
        mainFilterPosition.observe(activity, observer);
    }

    @Override
    public void onViewAttachedToWindow(MainFilterViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A holder that was detached and later reattached without a rebind has no observer left,
        // so one is added again for its current adapter position. NO_POSITION, for example during
        // a pending removal, is skipped.
        int position = holder.getAdapterPosition();
        if (!observers.containsKey(holder) && position != RecyclerView.NO_POSITION) {
            observeFor(holder, position);
        }
    }

    @Override
    public void onViewDetachedFromWindow(MainFilterViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Removing the observer on detach keeps off-screen rows from being restyled and keeps
        // observers from piling up on the activity's LiveData.
        Observer<Integer> old = observers.remove(holder);
        if (old != null) {
            mainFilterPosition.removeObserver(old);
        }
    }

    @Override
    public MainFilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_filters_main, viewGroup, false);
        if (defaultTextColors == null) {
            defaultTextColors = ((TextView) view.findViewById(R.id.textview_filter)).getTextColors();
        }
        return new MainFilterViewHolder(view);
    }

    public final void setSelectedFilter(MainFilterModel mainFilterModel) {
        selectedFilter = mainFilterModel;
    }

    /**
     * Row i is highlighted only when filterId equals i, and a null id highlights nothing. The
     * unselected branch restores the layout's default text colour.
     */
    public static final void updateHighlight(int i, MainFilterViewHolder holderMain, MainFilterAdapter adapter, Integer filterId) {
        // The null test comes first, so filterId is unboxed for the comparison only when it is
        // present.
        if (filterId == null || filterId != i) {
            holderMain.itemView.findViewById(R.id.view).setBackgroundColor(adapter.activity.getResources().getColor(R.color.white));
            if (adapter.defaultTextColors != null) {
                ((TextView) holderMain.itemView.findViewById(R.id.textview_filter)).setTextColor(adapter.defaultTextColors);
            }

            holderMain.itemView.setBackgroundColor(adapter.activity.getResources().getColor(R.color.colorAppBackGround));
        } else {
            holderMain.itemView.findViewById(R.id.view).setBackgroundColor(adapter.activity.getResources().getColor(R.color.colorAccent));
            ((TextView) holderMain.itemView.findViewById(R.id.textview_filter)).setTextColor(adapter.activity.getResources().getColor(R.color.colorAccent));
            holderMain.itemView.setBackgroundColor(adapter.activity.getResources().getColor(R.color.colorWhite));
        }
    }

}
