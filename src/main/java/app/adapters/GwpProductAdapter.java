/*
 * Shows a single-choice list of products in a bottom sheet. Each row shows the product image
 * loaded through Glide, its title, and the first variant's title and price. Its radio button is
 * checked when the product id equals selectedId. Both the row container and the radio button carry
 * the product as a tag and share one click listener. The caller supplies selectedId and the
 * listener through setters. Binding reads both, so a change shows only on rows that are bound
 * again afterwards.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.product.Image;
import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.entity.product.Product;
import com.bumptech.glide.Glide;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Objects;

import viewholders.SimpleViewHolder;

public final class GwpProductAdapter extends RecyclerView.Adapter<SimpleViewHolder> {
    public final AppCompatActivity activity;
    public View.OnClickListener clickListener;
    public final ArrayList<Product> products;
    /**
     * With selectedId null, a row whose product or id is null also shows as checked, because
     * Objects.equals(null, null) is true.
     */
    public Long selectedId;

    public GwpProductAdapter(AppCompatActivity activity, ArrayList<Product> products) {
        this.activity = activity;
        this.products = products;
    }

    @Override
    public int getItemCount() {
        // A null product list counts as zero rows, so onBindViewHolder is never reached with a
        // null list.
        ArrayList<Product> products = this.products;
        if (products != null) {
            return products.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder viewHolder, int position) {
        Image image;
        ArrayList<Product> products = this.products;
        Product item = products != null ? products.get(position) : null;
        // When the product or its image is null, Glide gets a null model and shows the
        // placeholder. skipMemoryCache makes each bind skip Glide's in-memory cache.
        Glide.with(this.activity).load((item == null || (image = item.getImage()) == null) ? null : image.getSrc()).skipMemoryCache(true).dontAnimate().centerCrop().placeholder(R.drawable.ic_placeholder).into((AppCompatImageView) viewHolder.itemView.findViewById(R.id.image_view_product));
        ArrayList<Variants> variants = item != null ? item.getVariants() : null;
        // Only the first variant is shown. An empty variants list makes get(0) throw
        // IndexOutOfBoundsException.
        Variants variant = variants != null ? variants.get(0) : null;
        ((TextView) viewHolder.itemView.findViewById(R.id.textview_product_title)).setText(item != null ? item.getTitle() : null);
        // Visibility is set only when the variant title is non-null; with a null title, the text
        // is cleared and the view keeps whatever visibility it had before.
        if ((variant != null ? variant.getTitle() : null) != null) {
            String title;
            // The match is case-sensitive after trimming. For example, " Default Title " becomes
            // "Default Title" and is hidden, while "default title" stays visible.
            String trimmedTitle = (variant == null || (title = variant.getTitle()) == null) ? null : StringsKt.trim((CharSequence) title).toString();
            // Hide the variant title when it is the default one or blank
            if (StringsKt.equals(trimmedTitle, "Default Title", false) || StringsKt.trim((CharSequence) String.valueOf(variant != null ? variant.getTitle() : null)).toString().length() == 0) {
                ((TextView) viewHolder.itemView.findViewById(R.id.textview_variant_title)).setVisibility(View.GONE);
            } else {
                ((TextView) viewHolder.itemView.findViewById(R.id.textview_variant_title)).setVisibility(View.VISIBLE);
                ((TextView) viewHolder.itemView.findViewById(R.id.textview_variant_title)).setText(variant != null ? variant.getTitle() : null);
            }
        } else {
            ((TextView) viewHolder.itemView.findViewById(R.id.textview_variant_title)).setText(variant != null ? variant.getTitle() : null);
        }
        ((TextView) viewHolder.itemView.findViewById(R.id.textview_variant_price)).setText(String.valueOf(variant != null ? variant.getPrice() : null));
        // Both clickable views carry the same product tag, so the shared listener can read the
        // product whichever view was tapped.
        viewHolder.itemView.findViewById(R.id.constraintlayout_gwp_product).setTag(R.string.tag_clicked_gwp_bottom_sheet_product, item);
        viewHolder.itemView.findViewById(R.id.checkbox_product).setTag(R.string.tag_clicked_gwp_bottom_sheet_product, item);
        ((AppCompatRadioButton) viewHolder.itemView.findViewById(R.id.checkbox_product)).setChecked(Objects.equals(this.selectedId, item != null ? item.getId() : null));
        ((AppCompatRadioButton) viewHolder.itemView.findViewById(R.id.checkbox_product)).setOnClickListener(this.clickListener);
        ((ConstraintLayout) viewHolder.itemView.findViewById(R.id.constraintlayout_gwp_product)).setOnClickListener(this.clickListener);
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cart_screen_gwp_bottom_sheet_product, parent, false);
        return new SimpleViewHolder(view);
    }

    /**
     * Does not notify the adapter; the caller must refresh rows for the new check state to appear.
     */
    public final void setSelectedId(Long selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Affects only rows bound after this call, because onBindViewHolder attaches the listener.
     */
    public final void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
