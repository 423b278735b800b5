/*
 * Binds sort options. Each row shows a Sorting label and, based on the model's selected flag,
 * either the sort background color with the selected icon or a white background with the plain
 * icon. Every row's container stores its Sorting and position as keyed tags and gets the same
 * click listener, so one listener serves all rows and the tapped view carries that row's data.
 */
package app.collection;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.collections.CollectionActivityV2;
import com.app.sugarcosmetics.entity.collection.Sorting;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SortAdapter extends RecyclerView.Adapter<SortViewHolder> {
    public final CollectionActivityV2 context;
    public View.OnClickListener clickListener;
    public String selectedSortLabel;
    public final ArrayList<Sorting> sortings;

    public SortAdapter(CollectionActivityV2 collectionActivityV2, ArrayList<Sorting> arrayList, View.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(collectionActivityV2, "context");
        this.context = collectionActivityV2;
        this.sortings = arrayList;
        this.clickListener = onClickListener;
        this.selectedSortLabel = "";
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        Integer num;
        // A null list gives zero rows, so onBindViewHolder is not reached.
        ArrayList<Sorting> arrayList = this.sortings;
        if (arrayList != null) {
            num = Integer.valueOf(arrayList.size());
        } else {
            num = null;
        }
        return num != null ? num.intValue() : 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public SortViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because the RecyclerView attaches rows itself, and the parent
        // still supplies layout params.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_collection_sort_layout, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "from(parent.context).inf…sort_layout,parent,false)");
        return new SortViewHolder(itemView);
    }

    /**
     * The Sorting and its position are stored with setTag(int, Object), whose key must be an
     * application resource id, which is why string resource ids serve as keys. The stored position
     * is the index at bind time.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(SortViewHolder sortViewHolder, int i) {
        Intrinsics.checkNotNullParameter(sortViewHolder, "holder");
        ArrayList<Sorting> arrayList = this.sortings;
        Sorting sorting = arrayList != null ? arrayList.get(i) : null;
        View view = sortViewHolder.itemView;
        int labelViewId = R.id.textview_filter;
        ((TextView) view.findViewById(labelViewId)).setText(sorting != null ? sorting.getSorting_label() : null);
        // Only an explicit TRUE highlights the row; a null model or a null flag takes the plain
        // style.
        if (sorting != null ? Intrinsics.areEqual(sorting.isSelected(), Boolean.TRUE) : false) {
            Resources resources = sortViewHolder.itemView.getResources();
            if (resources != null) {
                resources.getColor(R.color.white);
            }
            ConstraintLayout constraintLayout = (ConstraintLayout) sortViewHolder.itemView.findViewById(R.id.layout_sort_main);
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "holder.itemView.layout_sort_main");
            styling.ButtonStyler.setBackgroundColor(constraintLayout, this.context.getResources().getColor(R.color.colorCollectionSortBg));
            ((ImageView) sortViewHolder.itemView.findViewById(R.id.img_sort_selection)).setImageDrawable(this.context.getResources().getDrawable(R.drawable.collection_sort_selected_icon));
        } else {
            // Both branches set background and icon because a recycled row keeps whatever the
            // previous bind left on it.
            ConstraintLayout constraintLayout2 = (ConstraintLayout) sortViewHolder.itemView.findViewById(R.id.layout_sort_main);
            Intrinsics.checkNotNullExpressionValue(constraintLayout2, "holder.itemView.layout_sort_main");
            styling.ButtonStyler.setBackgroundColor(constraintLayout2, this.context.getResources().getColor(R.color.white));
            ((ImageView) sortViewHolder.itemView.findViewById(R.id.img_sort_selection)).setImageDrawable(this.context.getResources().getDrawable(R.drawable.collection_sort_icon));
        }
        ((ConstraintLayout) sortViewHolder.itemView.findViewById(R.id.layout_sort_main)).setTag(R.string.tag_clicked_sort, sorting);
        ((ConstraintLayout) sortViewHolder.itemView.findViewById(R.id.layout_sort_main)).setTag(R.string.tag_clicked_sort_position, Integer.valueOf(i));
        ((ConstraintLayout) sortViewHolder.itemView.findViewById(R.id.layout_sort_main)).setOnClickListener(this.clickListener);
    }
}
