/*
 * Shows hot-pick items in a RecyclerView. Each row is inflated from adapter_hot_picks and gets a
 * rounded-corner image loaded by Glide and a title. Clicks go to the activity, and each row stores
 * its item and position as view tags so the activity's click handler can tell which hot pick was
 * tapped.
 */
package app.search;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.Glide;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.updatesearch.HotPicks;
import com.app.sugarcosmetics.searchscreen.UpdateSearchScreenActivity;

import java.util.ArrayList;

import app.orders.LineItemViewHolder;

public final class HotPicksAdapter extends RecyclerView.Adapter<LineItemViewHolder> {
    public final UpdateSearchScreenActivity activity;
    public final ArrayList<HotPicks> hotPicks;

    public HotPicksAdapter(UpdateSearchScreenActivity activity, ArrayList<HotPicks> hotPicks) {
        this.activity = activity;
        this.hotPicks = hotPicks;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items. Each call also prints the size to standard output.
        ArrayList arrayList = this.hotPicks;
        if (arrayList != null) {
            int size = arrayList.size();
            String message = "Size : " + size;
            System.out.println(message);
            return size;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only recycled
        // for the same position. onCreateViewHolder ignores the type and inflates the same layout
        // for all rows.
        return position;
    }

    @Override
    public void onBindViewHolder(LineItemViewHolder holder, int position) {
        ArrayList arrayList = this.hotPicks;
        // With a null list the item is null, Glide is given a null model, and the title is set to
        // null.
        HotPicks hotPickItem = arrayList != null ? (HotPicks) arrayList.get(position) : null;
        String message = "Image URL V@ :  " + (hotPickItem != null ? hotPickItem.getImageURL() : null);
        System.out.println(message);
        // The corner radius is the four_dp dimension converted to pixels for the current screen
        // density.
        Glide.with(activity).load(hotPickItem != null ? hotPickItem.getImageURL() : null).apply(RequestOptions.bitmapTransform(new RoundedCorners(holder.itemView.getResources().getDimensionPixelSize(R.dimen.four_dp)))).placeholder(R.drawable.ic_placeholder).into((AppCompatImageView) holder.itemView.findViewById(R.id.image_view_product));
        TextView textView = (TextView) holder.itemView.findViewById(R.id.textview_product_title);
        String product_text = hotPickItem != null ? hotPickItem.getProduct_text() : null;
        textView.setText(product_text);

        // The tags are rewritten on every bind, so a reused row reports the item and position it
        // shows now, not those of an earlier bind.
        holder.itemView.setTag(R.string.tag_hot_picks, hotPickItem);
        holder.itemView.setTag(R.string.tag_hot_picks_position, position);
        holder.itemView.setOnClickListener(activity);
    }

    @Override
    public LineItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_hot_picks, parent, false);
        return new LineItemViewHolder(view);
    }
}
