/*
 * Shows a grid of shade swatch images that the user can tap. Each string in the list is given to
 * Glide as the image source, with a placeholder while it loads. Every tile uses
 * SwatchesShadeActivity as its click listener. Each tile carries two tags: the shade string and
 * the adapter position of the bind. From these the activity can tell which swatch was tapped.
 */
package app.product.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.holders.SwatchViewHolder;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.productscreen.activity.SwatchesShadeActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * ->  Shade Variant Adapter
 */
public final class ImageSwatchAdapter extends RecyclerView.Adapter<SwatchViewHolder> {
    public final SwatchesShadeActivity activity;
    /**
     * A null list gives zero items, so onBindViewHolder's null-shade branch is only reached if the
     * list is replaced with null after a count is taken.
     */
    public final ArrayList<String> shades;

    public ImageSwatchAdapter(ArrayList<String> arrayList, SwatchesShadeActivity swatchesShadeActivity) {
        this.shades = arrayList;
        this.activity = swatchesShadeActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        ArrayList<String> arrayList = shades;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(SwatchViewHolder swatchViewHolder, int i) {
        ArrayList<String> arrayList2 = shades;
        String shade;

        if (arrayList2 != null) {
            shade = arrayList2.get(i);
        } else {
            shade = null;
        }
        // skipMemoryCache(true) stops Glide from serving this image from its memory cache, so
        // scrolling a tile back into view loads it again, and the placeholder may show briefly.
        Glide.with(swatchViewHolder.itemView.getContext()).load(shade).skipMemoryCache(true).placeholder(R.drawable.ic_placeholder).into((AppCompatImageView) swatchViewHolder.itemView.findViewById(R.id.new_Swatch_image));
        ((LinearLayoutCompat) swatchViewHolder.itemView.findViewById(R.id.linearLayout_swatch)).setOnClickListener(activity);
        ((LinearLayoutCompat) swatchViewHolder.itemView.findViewById(R.id.linearLayout_swatch)).setTag(R.string.tag_variant_new, shade);
        ((LinearLayoutCompat) swatchViewHolder.itemView.findViewById(R.id.linearLayout_swatch)).setTag(R.string.tag_variant_position, Integer.valueOf(i));
    }

    /**
     * The view type argument is ignored because every tile uses the same swatch layout.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public SwatchViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_new_swatch, viewGroup, false);
        return new SwatchViewHolder(inflate);
    }
}
