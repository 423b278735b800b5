/*
 * Lists empty-search sections vertically. Each row holds a title and a nested horizontal
 * RecyclerView that shows the section's content through a ProductAdapter. Each bind decides
 * whether a section is shown: a row without a name or content hides its title and clears its
 * nested adapter. The click listener passed in is handed to every ProductAdapter, so product taps
 * go to the caller.
 */
package app.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.search.EmptySearchSectionData;

import java.util.ArrayList;

import app.adapters.ProductAdapter;

import decoration.SpacesItemDecoration;

public final class SectionListAdapter extends RecyclerView.Adapter<SectionListAdapter.SectionViewHolder> {
    public final AppCompatActivity activity;
    public final ArrayList<EmptySearchSectionData> sections;
    /**
     * This field is not final, so it can be replaced; only ProductAdapters created on later binds
     * use the new listener.
     */
    public View.OnClickListener clickListener;

    public SectionListAdapter(AppCompatActivity activity, ArrayList<EmptySearchSectionData> sections, View.OnClickListener clickListener) {
        this.activity = activity;
        this.sections = sections;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // sections must not be null here, and its size is printed on every call. The ternary
        // returns the size either way; an empty list gives 0.
        System.out.println("EmptySearchAdapter: " + sections.size());

        return !sections.isEmpty() ? sections.size() : 0;
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        // Only sections with a name and some content are shown
        if (sections.get(position).getSectionName() != null && sections.get(position).getSection().getContentData() != null && !sections.get(position).getSection().getContentData().isEmpty()) {
            // Visibility is reset because a reused holder may have been hidden by the else branch
            // while it showed another section.
            holder.getTitleView().setVisibility(View.VISIBLE);
            holder.getTitleView().setText(sections.get(position).getSectionName());
            holder.getRecyclerView().setNestedScrollingEnabled(true);
            // A new horizontal layout manager is set on each bind, so the nested list scrolls
            // sideways.
            holder.getRecyclerView().setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            // Holders are reused, so the decoration is added only once; without this check the
            // spacing would stack up with each rebind.
            if (holder.getRecyclerView().getItemDecorationCount() == 0) {
                holder.getRecyclerView().addItemDecoration(new SpacesItemDecoration(null));
            }
            // Along with the content, the section's sequence, title and layout type are passed on
            // to ProductAdapter.
            holder.getRecyclerView().setAdapter(new ProductAdapter(sections.get(position).getSection().getContentData(), activity, clickListener, sections.get(position).getSection().getSequence(), sections.get(position).getSection().getTitle(), sections.get(position).getSection().getLayoutType()));
        } else {
            holder.getTitleView().setVisibility(View.GONE);
            // Clearing the adapter stops a reused row from still showing the products of the
            // section it was bound to before.
            holder.getRecyclerView().setAdapter(null);
        }
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_home_layout_fifteen, parent, false);
        return new SectionViewHolder(view);
    }

    public static final class SectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public final RecyclerView recyclerView;

        /**
         * The title and nested list are looked up once per holder, so binding does not repeat
         * findViewById.
         */
        public SectionViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.textview_layout_fifteen);
            titleView = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.recyclerview_layout_fifteen);
            recyclerView = (RecyclerView) findViewById2;
        }

        public final TextView getTitleView() {
            return titleView;
        }

        public final RecyclerView getRecyclerView() {
            return recyclerView;
        }
    }
}
