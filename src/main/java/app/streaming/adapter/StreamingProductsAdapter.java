/*
 * Binds streaming products into cards that show an image scaled to the screen width, title,
 * variant, prices, a discount badge, a shade count, a tag row and one action button.
 * onBindViewHolder fills the card fields and ends by calling bindActionButton. That method picks
 * the button's text, colors and visibility from sugar_type and, for unlisted types, from stock
 * measured against lowStockThreshold. The button and the card both send clicks to the activity and
 * carry the Product as a tag under the same key.
 */
package app.streaming.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.sugar_streaming.Product;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingAllProductsActivity;
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCategoryViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.product.adapter.TagsAdapter;
import app.base.FeatureFlags;
import decoration.TagSpacingDecoration;
import app.device.TagHelper;
import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;
import styling.ButtonStyler;
import viewholders.SimpleViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class StreamingProductsAdapter extends
        RecyclerView.Adapter<SimpleViewHolder> {
    /**
     * Set as the click listener on the button and on the card, so it must implement
     * View.OnClickListener.
     */
    public final SugarStreamingAllProductsActivity activity;
    public final SugarStreamingCategoryViewModel categoriesViewModel;
    /**
     * A null list gives zero rows in getItemCount, so onBindViewHolder, which reads it without a
     * check, only runs with a list.
     */
    public List<Product> productList;
    /**
     * Stock limit for the default button case: a quantity must be strictly above it to get "shop
     * now". It starts at 0, so unless it is changed any positive quantity qualifies.
     */
    public long lowStockThreshold;

    public StreamingProductsAdapter(
            SugarStreamingAllProductsActivity sugarStreamingAllProductsActivity,
            List<Product> list,
            SugarStreamingCategoryViewModel sugarStreamingCategoryViewModel) {
        super();
        this.activity = sugarStreamingAllProductsActivity;
        this.productList = list;
        this.categoriesViewModel = sugarStreamingCategoryViewModel;
    }

    @Override
    public int getItemCount() {
        List<Product> list = this.productList;
        return list != null ? list.size() : 0;
    }

    /**
     * Chooses the action button's look from sugar_type: 0 gives add to cart or view item, 1 select
     * shade, 3 select value, 2 choose product and 4 a hidden button. Any other value runs a stock
     * check between shop now and notify me. A null product or a null sugar_type leaves the button
     * untouched.
     */
    public final void bindActionButton(Product product, SimpleViewHolder simpleViewHolder) {
        Double compareAtPrice = null;
        // Stays null unless the stock branch reads a non-null inventory_quantity.
        Integer inventoryQuantity = null;
        // It is unboxed into type only after this null check, which avoids a NullPointerException.
        Integer sugarType = product != null ? product.getSugar_type() : null;
        if (sugarType != null) {
            int type = sugarType;
            // Types 0 to 4 each get a fixed style, and type 0 is the only one that also looks at
            // prices.
            if (type == 0) {
                simpleViewHolder.itemView.findViewById(R.id.text_button).setBackground(simpleViewHolder.itemView.getResources().getDrawable(R.drawable.drawable_rounded_corner_collection));
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) simpleViewHolder.itemView.findViewById(R.id.text_button);
                ButtonStyler.setTextColor(appCompatTextView2, simpleViewHolder.itemView.getResources().getColor(R.color.colorWhite));
                ((AppCompatTextView) simpleViewHolder.itemView.findViewById(R.id.text_button)).setText(simpleViewHolder.itemView.getResources().getString(R.string.title_add_to_cart_collection));
                // Boolean.TRUE.equals treats a null flag as off, which keeps the add-to-cart text
                // set just before.
                if (Boolean.TRUE.equals(FeatureFlags.INSTANCE.isViewItemEnabled())) {
                    ((AppCompatTextView) simpleViewHolder.itemView.findViewById(R.id.text_button)).setText(simpleViewHolder.itemView.getResources().getString(R.string.title_view_item_collection));
                }
                String productPrice;
                // The price is parsed as a double and truncated toward zero: "499.99" gives 499,
                // and "0.5" gives 0, which counts as not positive below. Text that is not a number
                // makes parseDouble throw NumberFormatException.
                Integer price = product != null && (productPrice = product.getProduct_price()) != null ? (int) Double.parseDouble(productPrice) : null;
                String compareAtPriceText = product != null ? product.getCompare_at_price() : null;
                // Blank or whitespace-only compare text is skipped and compareAtPrice stays null;
                // for example "  " trims to length 0.
                if (compareAtPriceText != null && StringsKt.trim(compareAtPriceText).toString().length() > 0) {
                    compareAtPrice = Double.parseDouble(compareAtPriceText);
                }
                // The button is shown if either price is positive. Otherwise it is INVISIBLE,
                // which keeps its space in the layout.
                if (price != null && price > 0 || compareAtPrice != null && compareAtPrice > 0.0) {
                    ((AppCompatTextView) simpleViewHolder.itemView.findViewById(R.id.text_button)).setVisibility(View.VISIBLE);
                } else {
                    ((AppCompatTextView) simpleViewHolder.itemView.findViewById(R.id.text_button)).setVisibility(View.INVISIBLE);
                }
            } else if (type == 1) {
                // Types 1, 3 and 2 share the collection background and white text, differ only in
                // the label, and always show the button.
                simpleViewHolder.itemView.findViewById(R.id.text_button).setBackground(simpleViewHolder.itemView.getResources().getDrawable(R.drawable.drawable_rounded_corner_collection));
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) simpleViewHolder.itemView.findViewById(R.id.text_button);
                ButtonStyler.setTextColor(appCompatTextView2, simpleViewHolder.itemView.getResources().getColor(R.color.colorWhite));
                ((AppCompatTextView) simpleViewHolder.itemView.findViewById(R.id.text_button)).setText(simpleViewHolder.itemView.getResources().getString(R.string.title_select_shade_collection));
                ((AppCompatTextView) simpleViewHolder.itemView.findViewById(R.id.text_button)).setVisibility(View.VISIBLE);
            } else if (type == 3) {
                simpleViewHolder.itemView.findViewById(R.id.text_button).setBackground(simpleViewHolder.itemView.getResources().getDrawable(R.drawable.drawable_rounded_corner_collection));
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) simpleViewHolder.itemView.findViewById(R.id.text_button);
                ButtonStyler.setTextColor(appCompatTextView2, simpleViewHolder.itemView.getResources().getColor(R.color.colorWhite));
                ((AppCompatTextView) simpleViewHolder.itemView.findViewById(R.id.text_button)).setText(simpleViewHolder.itemView.getResources().getString(R.string.title_select_value_collection));
                ((AppCompatTextView) simpleViewHolder.itemView.findViewById(R.id.text_button)).setVisibility(View.VISIBLE);
            } else if (type == 2) {
                simpleViewHolder.itemView.findViewById(R.id.text_button).setBackground(simpleViewHolder.itemView.getResources().getDrawable(R.drawable.drawable_rounded_corner_collection));
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) simpleViewHolder.itemView.findViewById(R.id.text_button);
                ButtonStyler.setTextColor(appCompatTextView2, simpleViewHolder.itemView.getResources().getColor(R.color.colorWhite));
                ((AppCompatTextView) simpleViewHolder.itemView.findViewById(R.id.text_button)).setText(simpleViewHolder.itemView.getResources().getString(R.string.title_choose_product_collection));
                ((AppCompatTextView) simpleViewHolder.itemView.findViewById(R.id.text_button)).setVisibility(View.VISIBLE);
            } else if (type == 4) {
                ((AppCompatTextView) simpleViewHolder.itemView.findViewById(R.id.text_button)).setVisibility(View.INVISIBLE);
            } else {
                // Every type outside 0 to 4, negative ones included, lands here. A null quantity,
                // or one not above lowStockThreshold, falls through to the notify-me styling. With
                // the threshold at 5, quantity 5 gives notify me and 6 gives shop now.
                if ((product != null ? product.getInventory_quantity() : null) != null) {
                    if (product != null) {
                        Integer quantity = product.getInventory_quantity();
                        if (quantity != null) {
                            inventoryQuantity = quantity.intValue();
                        }
                    }
                    // The int quantity is widened to long for the comparison. Reaching this line
                    // means the outer null check passed, so inventoryQuantity has been set.
                    if (inventoryQuantity.intValue() > this.lowStockThreshold) {
                        simpleViewHolder.itemView.findViewById(R.id.text_button).setBackground(simpleViewHolder.itemView.getResources().getDrawable(R.drawable.drawable_rounded_corner_collection));
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) simpleViewHolder.itemView.findViewById(R.id.text_button);
                        ButtonStyler.setTextColor(appCompatTextView2, simpleViewHolder.itemView.getResources().getColor(R.color.colorWhite));
                        ((AppCompatTextView) simpleViewHolder.itemView.findViewById(R.id.text_button)).setText(simpleViewHolder.itemView.getResources().getString(R.string.title_shop_now_collection));
                        ((AppCompatTextView) simpleViewHolder.itemView.findViewById(R.id.text_button)).setVisibility(View.VISIBLE);
                        // Returning here stops the notify-me styling below from overwriting the
                        // shop-now button.
                        return;
                    }
                }
                // Out of stock: offer a "notify me" button instead
                simpleViewHolder.itemView.findViewById(R.id.text_button).setBackground(simpleViewHolder.itemView.getResources().getDrawable(R.drawable.drawable_rounded_corner_notify_collection));
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) simpleViewHolder.itemView.findViewById(R.id.text_button);
                // Notify me uses its own drawable and price_color text in place of the white text.
                ButtonStyler.setTextColor(appCompatTextView2, simpleViewHolder.itemView.getResources().getColor(R.color.price_color));
                ((AppCompatTextView) simpleViewHolder.itemView.findViewById(R.id.text_button)).setText(simpleViewHolder.itemView.getResources().getString(R.string.title_notify_me));
                ((AppCompatTextView) simpleViewHolder.itemView.findViewById(R.id.text_button)).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the card in a fixed order: image height, texts, discount, shades, image load, click
     * wiring and tags, with the action button last.
     */
    @Override
    public void onBindViewHolder(SimpleViewHolder simpleViewHolder, int position) {
        Product product = this.productList.get(position);
        String title = product.getTitle();
        String variantTitle = product.getVariant_title();
        String image = product.getImage();
        // Both prices stay raw strings; they are parsed to numbers only for the discount check
        // below.
        String compareAtPrice = product.getCompare_at_price();
        String productPrice = product.getProduct_price();
        product.getSugar_type();
        String tags = product.getTags();
        Integer noOfVariants = product.getNo_of_variants();
        Context context = simpleViewHolder.itemView.getContext();
        ArrayList tagList = null;
        Resources resources;
        // Context and resources are null-checked, and when no metrics are found the image keeps
        // its layout height. Example: a screen 1080 px wide gives (int) (1080 × 0.58914727) = 636
        // px.
        DisplayMetrics displayMetrics = context != null && (resources = context.getResources()) != null ? resources.getDisplayMetrics() : null;
        // Product image height follows the screen width
        Integer imageHeight = displayMetrics != null ? (int) (displayMetrics.widthPixels * 0.58914727f) : null;
        if (imageHeight != null) {
            ((AppCompatImageView) simpleViewHolder.itemView.findViewById(R.id.image_view_product)).getLayoutParams().height = imageHeight;
        }
        ((TextView) simpleViewHolder.itemView.findViewById(R.id.textview_product_title)).setText(title);
        ((TextView) simpleViewHolder.itemView.findViewById(R.id.textview_variant_title)).setText(variantTitle);
        // The compare price text is cleared when absent, so a recycled view does not keep the old
        // value.
        if (compareAtPrice != null) {
            ((TextView) simpleViewHolder.itemView.findViewById(R.id.textview_compare_price_collection)).setText("\u20b9 " + compareAtPrice);
        } else {
            ((TextView) simpleViewHolder.itemView.findViewById(R.id.textview_compare_price_collection)).setText("");
        }
        ((TextView) simpleViewHolder.itemView.findViewById(R.id.textview_price_collection)).setText("\u20b9 " + productPrice);
        // Example: compare 500 and price 400 give (500 - 400) * 100 / 500 = 20, shown as "(20%
        // Off)". roundToInt turns 33.33 into 33. A compare price of 0 or less is skipped, which
        // avoids dividing by zero. Otherwise the view is hidden.
        if (compareAtPrice != null && productPrice != null && Double.parseDouble(compareAtPrice) > 0.0) {
            // The compare price is parsed again here; the check above already made it positive, so
            // the divisor is never zero.
            double discount = (Double.parseDouble(compareAtPrice) - Double.parseDouble(productPrice)) * 100
                    / Double.parseDouble(compareAtPrice);
            ((TextView) simpleViewHolder.itemView.findViewById(R.id.textview_discount_collection)).setText("(" + MathKt.roundToInt(discount) + "% Off)");
            ((TextView) simpleViewHolder.itemView.findViewById(R.id.textview_discount_collection)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) simpleViewHolder.itemView.findViewById(R.id.textview_discount_collection)).setVisibility(View.GONE);
        }
        // With more than one variant the shade icon, an "N Shades" count (3 gives "3 Shades") and
        // the shades row are shown. With one variant or a null count the icon and row become
        // INVISIBLE, so their space is kept.
        if (noOfVariants != null) {
            if (noOfVariants.intValue() > 1) {
                ImageView shadesImage = (AppCompatImageView) simpleViewHolder.itemView.findViewById(R.id.image_view_streaming_shades);
                // The icon and the count views are null-checked, so the layout may lack them. The
                // shades LinearLayout is cast and used without a check, so it must exist.
                if (shadesImage != null) {
                    shadesImage.setVisibility(View.VISIBLE);
                }
                TextView shadeCountText = (TextView) simpleViewHolder.itemView.findViewById(R.id.textview_streaming_shade_count);
                if (shadeCountText != null) {
                    shadeCountText.setText(noOfVariants + " Shades");
                }
                TextView shadeCountView = (TextView) simpleViewHolder.itemView.findViewById(R.id.textview_streaming_shade_count);
                if (shadeCountView != null) {
                    shadeCountView.setVisibility(View.VISIBLE);
                }
                ((LinearLayout) simpleViewHolder.itemView.findViewById(R.id.linear_layout_streaming_shades)).setVisibility(View.VISIBLE);
            } else {
                ImageView shadesImage = (AppCompatImageView) simpleViewHolder.itemView.findViewById(R.id.image_view_streaming_shades);
                if (shadesImage != null) {
                    shadesImage.setVisibility(View.INVISIBLE);
                }
                ((LinearLayout) simpleViewHolder.itemView.findViewById(R.id.linear_layout_streaming_shades)).setVisibility(View.INVISIBLE);
            }
        } else {
            ImageView shadesImage = (AppCompatImageView) simpleViewHolder.itemView.findViewById(R.id.image_view_streaming_shades);
            if (shadesImage != null) {
                shadesImage.setVisibility(View.INVISIBLE);
            }
            ((LinearLayout) simpleViewHolder.itemView.findViewById(R.id.linear_layout_streaming_shades)).setVisibility(View.INVISIBLE);
        }
        // Images skip Glide's memory cache, are clipped to corners of the eight_dp dimension in
        // pixels and show ic_placeholder while loading. After that, the button and the card both
        // get the activity as listener and the Product as a tag under the same key, so either
        // click carries its product.
        Glide.with(simpleViewHolder.itemView.getContext()).load(image)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(simpleViewHolder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.eight_dp))))
                .skipMemoryCache(true).placeholder(R.drawable.ic_placeholder)
                .into((AppCompatImageView) simpleViewHolder.itemView.findViewById(R.id.image_view_product));
        ((AppCompatTextView) simpleViewHolder.itemView.findViewById(R.id.text_button)).setOnClickListener(this.activity);
        ((CardView) simpleViewHolder.itemView.findViewById(R.id.card_tagged_product_view_main)).setOnClickListener(this.activity);
        ((CardView) simpleViewHolder.itemView.findViewById(R.id.card_tagged_product_view_main)).setTag(R.string.tag_sugar_streaming_player_product_button_clicked, product);
        ((AppCompatTextView) simpleViewHolder.itemView.findViewById(R.id.text_button)).setTag(R.string.tag_sugar_streaming_player_product_button_clicked, product);
        List<String> tagParts;
        if (tags != null) {
            // Splits on commas with no limit (0) and case-sensitive matching. Pieces keep any
            // surrounding spaces, so "a, b" gives "a" and " b". Unlike Java's String.split,
            // trailing empty pieces are kept.
            tagParts = StringsKt.split(tags, new String[]{","}, false, 0);
        } else {
            tagParts = null;
        }
        // Only an ArrayList result reaches cleanTags; any other List type is passed on as null.
        ArrayList<String> tagArrayList = tagParts instanceof ArrayList ? (ArrayList<String>) tagParts : null;
        ArrayList<String> cleanedTags = TagHelper.INSTANCE.cleanTags(tagArrayList);
        List processedTags;
        if (cleanedTags != null) {
            // distinct drops repeated tags and keeps first-seen order, so ["x", "y", "x"] becomes
            // ["x", "y"].
            processedTags = CollectionsKt.distinct(cleanedTags);
        } else {
            processedTags = null;
        }
        // The processed tags are copied into an ArrayList. If there are none, tagList stays null
        // and the tag row is GONE.
        if (processedTags != null && !processedTags.isEmpty()) {
            tagList = new ArrayList(processedTags);
        }
        if (tagList != null) {
            ((RecyclerView) simpleViewHolder.itemView.findViewById(R.id.recycler_view_tags)).setVisibility(View.VISIBLE);
            // The tag adapter is replaced on every bind; the spacing decoration is attached only
            // once per view. Checking for an existing adapter keeps decorations from piling up
            // when a recycled view is bound again.
            boolean hadTagAdapter = ((RecyclerView) simpleViewHolder.itemView.findViewById(R.id.recycler_view_tags)).getAdapter() != null;
            ((RecyclerView) simpleViewHolder.itemView.findViewById(R.id.recycler_view_tags)).setAdapter(new TagsAdapter(tagList));
            if (!hadTagAdapter) {
                RecyclerView tagsRecyclerView = (RecyclerView) simpleViewHolder.itemView.findViewById(R.id.recycler_view_tags);
                if (tagsRecyclerView != null) {
                    tagsRecyclerView.addItemDecoration(new TagSpacingDecoration());
                }
            }
        } else {
            ((RecyclerView) simpleViewHolder.itemView.findViewById(R.id.recycler_view_tags)).setVisibility(View.GONE);
        }
        // Runs after every other field is bound. It styles only text_button, so its early return
        // cannot skip any other binding.
        this.bindActionButton(product, simpleViewHolder);
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed so
        // the layout's root parameters are resolved.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_layout_sugar_streaming_all_products, viewGroup, false);
        return new SimpleViewHolder(view);
    }
}
