/*
 * Binds similar-product cards: title, variant title, price and compare price in whole rupees, a
 * computed discount, a tag strip, a rounded image, and a cart button labelled by the product's
 * sugar_type. Tapping a card sends two analytics events with the source section, source page and
 * position, then opens ProductScreenActivity with the product's handle and id. The wishlist icon
 * and cart button share the caller's listener and carry the product as view tags; the cart button
 * also carries its position. bindCartButton runs last in each bind, so its feature-flag branch
 * overrides the price and discount set before it.
 */
package app.product.adapter;

import kotlin.collections.CollectionsKt;
import com.bumptech.glide.request.RequestOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.entity.product.Image;
import com.app.sugarcosmetics.entity.product.SimilarProduct;
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import styling.ButtonStyler;

import analytics.AnalyticsTracker;
import analytics.AnalyticsTracker2;

import app.base.FeatureFlags;
import app.device.TagHelper;
import app.ui.holders.CollectionViewHolder;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

import format.PercentFormatter;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import decoration.TagSpacingDecoration;

public final class SimilarProductsAdapter extends RecyclerView.Adapter<CollectionViewHolder> {
    /**
     * Serves as the context for analytics calls and for the intent that opens the product screen.
     */
    public final ProductScreenActivity activity;
    /**
     * May be null; getItemCount then returns 0.
     */
    public final ArrayList<SimilarProduct> products;
    public View.OnClickListener clickListener;
    /**
     * sourcePage and sourceSection are passed unchanged to both analytics calls on each product
     * click.
     */
    public String sourcePage;
    public String sourceSection;

    public SimilarProductsAdapter(ProductScreenActivity context, ArrayList<SimilarProduct> arrayList, View.OnClickListener onClickListener, String sourcePage, String sourceSection) {
        this.activity = context;
        this.products = arrayList;
        this.clickListener = onClickListener;
        this.sourcePage = sourcePage;
        this.sourceSection = sourceSection;
    }

    /**
     * Static form of the card click: it takes the adapter as an argument and does what the row
     * listener in onBindViewHolder does, two analytics calls and then a ProductScreenActivity
     * launch. A null product gives a null title and handle. String.valueOf turns the null id into
     * the text "null" in the id extra.
     */
    public static final void handleProductClick(SimilarProductsAdapter this$0, int position, SimilarProduct product, View view) {
        AnalyticsTracker2.INSTANCE.trackSimilarProductClick(this$0.activity, this$0.sourceSection, this$0.sourcePage, position, product != null ? product.getTitle() : null, product != null ? product.getVariant_title() : null);
        AnalyticsTracker2.INSTANCE.logSimilarProductClick(this$0.activity, this$0.sourceSection, this$0.sourcePage, position, product != null ? product.getTitle() : null, product != null ? product.getVariant_title() : null);
        Intent intent = new Intent(this$0.activity, ProductScreenActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(Constants.Bundle.INSTANCE.getHandle(), product != null ? product.getHandle() : null);
        bundle.putString("id", String.valueOf(product != null ? product.getProduct_id() : null));
        intent.putExtras(bundle);
        this$0.activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        ArrayList<SimilarProduct> similarProducts = this.products;
        if (similarProducts != null) {
            return similarProducts.size();
        }
        return 0;
    }

    /**
     * Sets the cart button label from sugar_type: 0 add to cart (view item when the flag is on), 1
     * select shade, 3 select value, 2 choose product. A null type makes the button INVISIBLE,
     * which keeps its space in the layout. Any other type leaves the button as it was.
     */
    public final void bindCartButton(SimilarProduct product, CollectionViewHolder holder) {
        // A null product takes the same INVISIBLE path as a null sugar_type.
        if ((product != null ? product.getSugar_type() : null) != null) {
            if (product.getSugar_type() != null && product.getSugar_type() == 0) {
                ButtonStyler.setTextColor((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart), holder.itemView.getResources().getColor(R.color.colorWhite));
                ((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setText(holder.itemView.getResources().getString(R.string.title_add_to_cart_collection));
                // With the flag on, the card shows a single price: the price text is replaced by
                // the compare price, and the discount and compare views are hidden.
                if (Boolean.TRUE.equals(FeatureFlags.INSTANCE.isEnabled())) {
                    ((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setText(holder.itemView.getResources().getString(R.string.title_view_item_collection));
                    // GONE: the discount and compare price take no space.
                    holder.getDiscountText().setVisibility(View.GONE);
                    if (product != null) {
                        if (product.getCompare_at_price() != null) {
                            // The compare price is parsed as a double and cast to int, which drops
                            // the fraction, so "649.50" shows as ₹649.
                            holder.getPriceText().setText("₹" + ((product == null || product.getCompare_at_price() == null) ? null : (int) Double.parseDouble(product.getCompare_at_price())));
                        }
                    }
                    holder.getComparePriceText().setVisibility(View.GONE);
                }
                ((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setVisibility(View.VISIBLE);
            } else if (product.getSugar_type() != null && product.getSugar_type() == 1) {
                // Same as type 0 apart from the label; the feature-flag branch applies here too.
                ButtonStyler.setTextColor((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart), holder.itemView.getResources().getColor(R.color.colorWhite));
                ((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setText(holder.itemView.getResources().getString(R.string.title_select_shade_collection));
                if (Boolean.TRUE.equals(FeatureFlags.INSTANCE.isEnabled())) {
                    holder.getDiscountText().setVisibility(View.GONE);
                    if (product != null) {
                        if (product.getCompare_at_price() != null) {
                            holder.getPriceText().setText("₹" + ((product == null || product.getCompare_at_price() == null) ? null : (int) Double.parseDouble(product.getCompare_at_price())));
                        }
                    }
                    holder.getComparePriceText().setVisibility(View.GONE);
                }
                ((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setVisibility(View.VISIBLE);
            } else if (product.getSugar_type() != null && product.getSugar_type() == 3) {
                // Types 3 and 2 set only colour, label and visibility. The price and discount stay
                // as onBindViewHolder left them, even when the flag is on.
                ButtonStyler.setTextColor((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart), holder.itemView.getResources().getColor(R.color.colorWhite));
                ((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setText(holder.itemView.getResources().getString(R.string.title_select_value_collection));
                ((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setVisibility(View.VISIBLE);
            } else if (product.getSugar_type() != null && product.getSugar_type() == 2) {
                ButtonStyler.setTextColor((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart), holder.itemView.getResources().getColor(R.color.colorWhite));
                ((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setText(holder.itemView.getResources().getString(R.string.title_choose_product_collection));
                ((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setVisibility(View.VISIBLE);
            }
        } else {
            ((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(CollectionViewHolder holder, final int i) {
        ArrayList<SimilarProduct> similarProducts = this.products;
        // A null list gives no rows, so a null product here can only come from a null element. The
        // checks below then blank each field or set it to null.
        final SimilarProduct similarProduct = similarProducts != null ? similarProducts.get(i) : null;
        String product_price = similarProduct != null ? similarProduct.getProduct_price() : null;
        String compare_at_price = similarProduct != null ? similarProduct.getCompare_at_price() : null;
        holder.getTitleText().setText(similarProduct != null ? similarProduct.getTitle() : null);
        String variant_title = similarProduct != null ? similarProduct.getVariant_title() : null;
        // The variant line is left empty when there is no variant title or when it equals "Default
        // Title" ignoring case, so "default title" is blanked too.
        if (variant_title != null && !StringsKt.equals(variant_title, "Default Title", true)) {
            ((TextView) holder.itemView.findViewById(R.id.textview_variant_title_similiar)).setText(similarProduct.getVariant_title());
        } else {
            ((TextView) holder.itemView.findViewById(R.id.textview_variant_title_similiar)).setText("");
        }
        // A null compare price leaves the field empty, though the view is made visible either way
        // just below.
        if (compare_at_price != null) {
            holder.getComparePriceText().setText("₹" + ((similarProduct == null || similarProduct.getCompare_at_price() == null) ? null : (int) Double.parseDouble(similarProduct.getCompare_at_price())));
        } else {
            holder.getComparePriceText().setText("");
        }
        holder.getComparePriceText().setVisibility(View.VISIBLE);
        // A null price concatenates to the text ₹null. A price such as "399.99" shows as ₹399
        // after the int cast. A price that is not a number makes parseDouble throw
        // NumberFormatException.
        holder.getPriceText().setText("₹" + ((similarProduct == null || similarProduct.getProduct_price() == null) ? null : (int) Double.parseDouble(similarProduct.getProduct_price())));
        // Discount percent = (compare − price) × 100 / compare. For example, compare 500 and price
        // 400 give 20, shown as "(20% Off)". The compare > 0 check keeps the divisor from being
        // zero. Without a usable compare price the discount is hidden.
        if ((similarProduct != null ? similarProduct.getCompare_at_price() : null) != null && product_price != null && compare_at_price != null && Double.parseDouble(compare_at_price) > 0.0d) {
            // A price above the compare price gives a negative value, which is passed to
            // PercentFormatter unchanged.
            holder.getDiscountText().setText("(" + PercentFormatter.format(((Double.parseDouble(compare_at_price) - Double.parseDouble(product_price)) * 100.0d) / Double.parseDouble(compare_at_price)) + "% Off)");
            holder.getDiscountText().setVisibility(View.VISIBLE);
        } else {
            holder.getDiscountText().setText("");
            holder.getDiscountText().setVisibility(View.GONE);
        }
        // This card-wide listener is overwritten by the anonymous listener further down, but the
        // wishlist icon and cart button keep it.
        holder.itemView.setOnClickListener(this.clickListener);
        ((ImageView) holder.itemView.findViewById(R.id.image_view_wish_list)).setOnClickListener(this.clickListener);
        ((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setOnClickListener(this.clickListener);
        String tags = similarProduct != null ? similarProduct.getTags() : null;
        System.out.println("ProductTag: " + tags);
        // Tags arrive as one comma-separated string. split keeps empty pieces and surrounding
        // spaces, so "a,,b" gives three entries, one of them empty.
        List<String> splitTags = tags != null ? StringsKt.split(tags, new String[]{","}, false, 0) : null;
        // Only an ArrayList result is passed to prepareTags; any other list type, like a product
        // without tags, passes null.
        final ArrayList<String> preparedTags = TagHelper.INSTANCE.prepareTags(splitTags instanceof ArrayList ? (ArrayList<String>) splitTags : null);
        List<String> processedTags = preparedTags != null ? CollectionsKt.toMutableList((java.util.Collection<String>) preparedTags) : null;
        // Only a non-null ArrayList shows the strip; otherwise it is hidden with GONE.
        ArrayList<String> tagList = processedTags instanceof ArrayList ? (ArrayList<String>) processedTags : null;
        if (tagList != null) {
            ((RecyclerView) holder.itemView.findViewById(R.id.similiarproducts_tags)).setVisibility(View.VISIBLE);
            // The spacing decoration is attached only while the strip has no adapter. This
            // stops the decoration from being added again each time the row is rebound; a
            // rebound row gets a new TagsAdapter for its product.
            if (((RecyclerView) holder.itemView.findViewById(R.id.similiarproducts_tags)).getAdapter() == null) {
                ((RecyclerView) holder.itemView.findViewById(R.id.similiarproducts_tags)).setAdapter(new TagsAdapter(tagList));
                RecyclerView similiarproducts_tags = (RecyclerView) holder.itemView.findViewById(R.id.similiarproducts_tags);
                if (similiarproducts_tags != null) {
                    similiarproducts_tags.addItemDecoration(new TagSpacingDecoration());
                }
            } else {
                ((RecyclerView) holder.itemView.findViewById(R.id.similiarproducts_tags)).setAdapter(new TagsAdapter(tagList));
            }
        } else {
            ((RecyclerView) holder.itemView.findViewById(R.id.similiarproducts_tags)).setVisibility(View.GONE);
        }
        ((ImageView) holder.itemView.findViewById(R.id.image_view_wish_list)).setTag(R.string.tag_similar_product_wish_list, similarProduct);
        ((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setTag(R.string.tag_similar_product_add_to_cart, similarProduct);
        ((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setTag(R.string.position_similar, Integer.valueOf(i));
        // Glide is tied to the row's context, and the request below skips the memory cache, so
        // each bind decodes the image again from the disk cache or the network.
        RequestManager requestManager = Glide.with(holder.itemView.getContext());
        Image image = similarProduct != null ? similarProduct.getImage() : null;
        // Corners are rounded by eight_dp through RoundedCorners, and ic_placeholder is the
        // placeholder. A missing image passes a null source to Glide.
        RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) requestManager.load(image != null ? image.getSrc() : null).apply(RequestOptions.bitmapTransform(new RoundedCorners(holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.eight_dp)))).skipMemoryCache(true)).placeholder(R.drawable.ic_placeholder);
        View view = holder.itemView;
        requestBuilder.into((AppCompatImageView) view.findViewById(R.id.image_view_collection));
        // Replaces the row listener set above: opens the tapped product's screen
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // i and similarProduct are captured when the row is bound. If items move without a
                // rebind, the tracked position is the one from the last bind.
                AnalyticsTracker2.INSTANCE.trackSimilarProductClick(SimilarProductsAdapter.this.activity, SimilarProductsAdapter.this.sourceSection, SimilarProductsAdapter.this.sourcePage, i, similarProduct != null ? similarProduct.getTitle() : null, similarProduct != null ? similarProduct.getVariant_title() : null);
                AnalyticsTracker2.INSTANCE.logSimilarProductClick(SimilarProductsAdapter.this.activity, SimilarProductsAdapter.this.sourceSection, SimilarProductsAdapter.this.sourcePage, i, similarProduct != null ? similarProduct.getTitle() : null, similarProduct != null ? similarProduct.getVariant_title() : null);
                Intent intent = new Intent(SimilarProductsAdapter.this.activity, ProductScreenActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(Constants.Bundle.INSTANCE.getHandle(), similarProduct != null ? similarProduct.getHandle() : null);
                bundle.putString("id", String.valueOf(similarProduct != null ? similarProduct.getProduct_id() : null));
                intent.putExtras(bundle);
                SimilarProductsAdapter.this.activity.startActivity(intent);
            }
        });
        bindCartButton(similarProduct, holder);
    }

    @Override
    public CollectionViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout's params are resolved.
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_similar_products, parent, false);
        return new CollectionViewHolder(inflatedView);
    }
}
