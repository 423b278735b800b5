/*
 * Binds a list of products into RecyclerView rows. Each row shows an image loaded with Glide, the
 * product title and a variant line. The variant line shows the first variant's title unless that
 * title equals "default title", ignoring case. Gift products (is_gwp of 1) get a red notice on
 * that line instead, and when such a product is the only item the line is hidden. The view holder
 * keeps the variant view's original text colours so each bind can undo the red on a reused row.
 */
package app.outofstock;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.product.Image;
import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.entity.product.Product;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public final class OosProductAdapter extends RecyclerView.Adapter<OosProductAdapter.OosProductViewHolder> {

    /**
     * Kept by reference, not copied, so a caller that changes this list must notify the adapter
     * itself.
     */
    public final ArrayList<Product> products;

    public OosProductAdapter(ArrayList<Product> products) {
        this.products = products;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(OosProductViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        Product product = products.get(position);
        RequestManager requestManager = Glide.with(context);
        Image image = product.getImage();
        // The source is null when the product has no image; the placeholder drawable fills the
        // slot while loading, and the memory cache is skipped for these images.
        requestManager.load(image != null ? image.getSrc() : null).skipMemoryCache(true).placeholder(R.drawable.ic_placeholder).into(holder.getImage());
        holder.getTitle().setText(product.getTitle());
        ArrayList<Variants> variants = products.get(position).getVariants();
        // Only the first variant is read, so a non-null variants list must hold at least one
        // entry.
        Variants variant = variants != null ? variants.get(0) : null;
        String title = variant != null ? variant.getTitle() : null;
        // Rows are recycled, so text and colour are reset before any branch sets them; otherwise
        // an earlier product's red gift notice would stay on a new row.
        holder.getVariantTitle().setText(null);
        holder.getVariantTitle().setTextColor(holder.defaultVariantColors);
        if (title != null) {
            ArrayList<Variants> titleVariants = products.get(position).getVariants();
            Variants titleVariant = titleVariants != null ? titleVariants.get(0) : null;
            String variantName = titleVariant != null ? titleVariant.getTitle() : null;
            // The variant title is only shown when it is not the "Default Title" placeholder
            if (!kotlin.text.StringsKt.equals(variantName, "default title", true)) {
                // Reads the first variant's title again for display: "Matte" shows as "Matte",
                // while "Default Title" leaves the line blank after the reset above.
                TextView variantTitle = holder.getVariantTitle();
                ArrayList<Variants> shownVariants = products.get(position).getVariants();
                String shownTitle = null;
                if (shownVariants != null) {
                    Variants shownVariant = shownVariants.get(0);
                    if (shownVariant != null) {
                        shownTitle = shownVariant.getTitle();
                    }
                }
                variantTitle.setText(shownTitle);
            }
        }
        Integer isGwp = product.is_gwp();
        // Runs after the variant text so the gift notice replaces any variant title; a null is_gwp
        // counts as not a gift.
        if (isGwp != null && isGwp == 1) {
            holder.getVariantTitle().setText("Gift item will not be added to the wishlist");
            holder.getVariantTitle().setTextColor(Color.parseColor("#EE0000"));
        }
        Integer isGwpItem = product.is_gwp();
        // With one gift product in the list, the line is hidden rather than showing the notice, so
        // the row shows only the image and title.
        if (isGwpItem != null && isGwpItem == 1 && products.size() == 1) {
            holder.getVariantTitle().setVisibility(View.GONE);
        }
    }

    @Override
    public OosProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to parent, because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_oosproduct, parent, false);
        return new OosProductViewHolder(view);
    }

    /**
     * Finds the three row views once per inflated row so that binding does not repeat
     * findViewById.
     */
    public static final class OosProductViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView variantTitle;
        private final ColorStateList defaultVariantColors;

        public OosProductViewHolder(View itemView) {
            super(itemView);
            View imageView = itemView.findViewById(R.id.oosproduct_image);
            this.image = (ImageView) imageView;
            View titleView = itemView.findViewById(R.id.oosproduct_title);
            this.title = (TextView) titleView;
            View variantTitleView = itemView.findViewById(R.id.oosproduct_variantTitle);
            this.variantTitle = (TextView) variantTitleView;
            // Read before any bind changes the colour, so it holds the layout's own colours, which
            // are used to reset reused rows.
            this.defaultVariantColors = this.variantTitle.getTextColors();
        }

        public final ImageView getImage() {
            return this.image;
        }

        public final TextView getTitle() {
            return this.title;
        }

        public final TextView getVariantTitle() {
            return this.variantTitle;
        }
    }
}
