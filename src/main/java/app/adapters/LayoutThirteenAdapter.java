/*
 * Binds ContentData items into category tiles, each with an image and the item's media text as
 * title. An item whose media text is exactly "Sugar Play" shows a bundled drawable instead of a
 * network image. The shared click listener gets the position and the item through view tags.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.homeV2.ContentData;
import com.bumptech.glide.Glide;


import java.util.ArrayList;

public final class LayoutThirteenAdapter extends RecyclerView.Adapter<LayoutThirteenHolder> {
    /**
     * Used to reach resources for the bundled drawable.
     */
    public final AppCompatActivity activity;
    public View.OnClickListener clickListener;
    public final Integer layoutType;
    public final Integer mainItemViewIndex;
    public final String sectionTitle;
    public ArrayList<ContentData> items;

    public LayoutThirteenAdapter(ArrayList<ContentData> items, AppCompatActivity activity, View.OnClickListener clickListener, Integer mainItemViewIndex, String sectionTitle, Integer layoutType) {
        this.items = items;
        this.activity = activity;
        this.clickListener = clickListener;
        this.mainItemViewIndex = mainItemViewIndex;
        this.sectionTitle = sectionTitle;
        this.layoutType = layoutType;
    }

    @Override
    public int getItemCount() {
        Integer count;
        // A null item list counts as zero tiles.
        ArrayList<ContentData> items = this.items;
        if (items != null) {
            count = items.size();
        } else {
            count = null;
        }
        return count != null ? count.intValue() : 0;
    }

    @Override
    public void onBindViewHolder(LayoutThirteenHolder layoutThirteenHolder, int i) {
        ArrayList<ContentData> items = this.items;
        String mediaText = null;
        ContentData current = null;
        ContentData data = items != null ? items.get(i) : null;
        // The comparison is case-sensitive, and a null media text never matches, so that case
        // takes the Glide branch.
        if (kotlin.text.StringsKt.equals(data != null ? data.getMediaText() : null, "Sugar Play", false)) {
            // Cancels any Glide load still pending on a recycled view; without this, a finished
            // network image could overwrite the bundled drawable.
            Glide.with(layoutThirteenHolder.itemView.getContext()).clear((View) layoutThirteenHolder.itemView.findViewById(R.id.imageViewCategory));
            ((ImageView) layoutThirteenHolder.itemView.findViewById(R.id.imageViewCategory)).setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_sugar_play_category));
        } else {
            // A null media URL leaves the placeholder in place.
            Glide.with(layoutThirteenHolder.itemView.getContext()).load(data != null ? data.getMediaUrl() : null).skipMemoryCache(true).placeholder(R.drawable.ic_placeholder).into((ImageView) layoutThirteenHolder.itemView.findViewById(R.id.imageViewCategory));
        }
        TextView textView = (TextView) layoutThirteenHolder.itemView.findViewById(R.id.textview_title);
        ArrayList<ContentData> currentItems = this.items;
        // Reads the same element as data, so the title comes from the same item.
        if (!(currentItems == null || (current = currentItems.get(i)) == null)) {
            mediaText = current.getMediaText();
        }
        textView.setText(mediaText);
        layoutThirteenHolder.itemView.setOnClickListener(this.clickListener);
        // The position is stored as a boxed Integer under the index tag, for the click listener to
        // read.
        layoutThirteenHolder.itemView.setTag(R.string.tag_index, Integer.valueOf(i));
        layoutThirteenHolder.itemView.setTag(R.string.tag_adapter_layout_thirteen, data);
    }

    @Override
    public LayoutThirteenHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout_thirteen, parent, false);
        return new LayoutThirteenHolder(view);
    }
}
