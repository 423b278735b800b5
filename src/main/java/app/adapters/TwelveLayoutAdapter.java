/*
 * Binds ContentData items into header tiles, each with a Glide-loaded image and the item's media
 * text as title. Each tile carries several tags: its position, the item, the media text as product
 * name, and the section's layout type, main item view index and section title. With these, one
 * shared click listener can tell which item in which section was tapped.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.homeV2.ContentData;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.collection.SimpleViewHolder;

public final class TwelveLayoutAdapter extends RecyclerView.Adapter<SimpleViewHolder> {
    public View.OnClickListener clickListener;
    /**
     * These three section values are fixed per adapter and are copied onto every tile as tags.
     */
    public final Integer layoutType;
    public final Integer mainItemViewIndex;
    public final String sectionTitle;
    public ArrayList<ContentData> items;

    public TwelveLayoutAdapter(ArrayList<ContentData> items, AppCompatActivity activity, View.OnClickListener clickListener, Integer mainItemViewIndex, String sectionTitle, Integer layoutType) {
        this.items = items;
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
    public void onBindViewHolder(SimpleViewHolder twelveLayoutHolder, int i) {
        ArrayList<ContentData> items = this.items;
        ContentData current = null;
        ContentData data = items != null ? items.get(i) : null;
        // A null item or media URL leaves the placeholder showing; skipMemoryCache bypasses
        // Glide's in-memory cache for each load.
        Glide.with(twelveLayoutHolder.itemView.getContext()).load(data != null ? data.getMediaUrl() : null).skipMemoryCache(true).placeholder(R.drawable.ic_placeholder).into((AppCompatImageView) twelveLayoutHolder.itemView.findViewById(R.id.image_view_header_twelve));
        TextView textView = (TextView) twelveLayoutHolder.itemView.findViewById(R.id.text_view_title_twelve);
        ArrayList<ContentData> currentItems = this.items;
        // Reads the same element as data, so title and tags describe one item.
        textView.setText((currentItems == null || (current = currentItems.get(i)) == null) ? null : current.getMediaText());
        twelveLayoutHolder.itemView.setOnClickListener(this.clickListener);
        // The position is boxed so the listener can read it back as an Integer.
        twelveLayoutHolder.itemView.setTag(R.string.tag_index, Integer.valueOf(i));
        twelveLayoutHolder.itemView.setTag(R.string.tag_adapter_layout_twelve, data);
        // The media text is tagged a second time under the product-name key for readers that use
        // that key.
        twelveLayoutHolder.itemView.setTag(R.string.tag_product_name, data != null ? data.getMediaText() : null);
        twelveLayoutHolder.itemView.setTag(R.string.tag_layout_type, this.layoutType);
        twelveLayoutHolder.itemView.setTag(R.string.tag_main_item_view_index, this.mainItemViewIndex);
        twelveLayoutHolder.itemView.setTag(R.string.tag_section_title, this.sectionTitle);
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout_twelve, parent, false);
        return new SimpleViewHolder(view);
    }
}
