/*
 * Binds a list of home-page product entries to cards that all use one layout, each showing an
 * image, a title, prices, a discount, a variant count, bestseller tags and an action button.
 * onBindViewHolder fills each card from the product's first variant and then sets the button
 * state. The button shows the Notify Me state through showOutOfStock when that variant is missing
 * or its stock is not above minQuantity; otherwise bindProductButton picks the label from the
 * sugar type. The item view and the button share one click listener, and the row's data is
 * attached to both as view tags during binding.
 */
package app.adapters;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.entity.home.Image;
import com.app.sugarcosmetics.entity.home.Product;
import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.entity.homeV2.ContentData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.base.FeatureFlags;
import app.device.TagHelper;
import app.product.adapter.TagsAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import format.PercentFormatter;

import viewholders.SimpleViewHolder;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import decoration.TagSpacingDecoration;

import styling.ButtonStyler;

public final class ProductAdapter extends RecyclerView.Adapter<SimpleViewHolder> {

    /**
     * Stock threshold: a variant counts as in stock only when its inventory quantity, truncated to
     * int, is above this value. As an int field it starts at 0, so by default a quantity of 1 or
     * more is needed.
     */
    public int minQuantity;
    /**
     * Backing list read by getItemCount and onBindViewHolder; a null list shows zero rows.
     */
    public ArrayList<ContentData> items;
    public View.OnClickListener clickListener;
    /**
     * The index, section title and layout type are only stored and copied onto each item view as
     * tags in onBindViewHolder; the adapter does not read them otherwise.
     */
    public final Integer mainItemViewIndex;
    public final String sectionTitle;
    public final Integer layoutType;
    public final String priceSuffix;
    public final AppCompatActivity activity;


    public ProductAdapter(ArrayList<ContentData> items, AppCompatActivity activity, View.OnClickListener clickListener, Integer mainItemViewIndex, String sectionTitle, Integer layoutType) {
        this.items = items;
        this.activity = activity;
        this.clickListener = clickListener;
        this.mainItemViewIndex = mainItemViewIndex;
        this.sectionTitle = sectionTitle;
        this.layoutType = layoutType;
        priceSuffix = ".00";
        Resources resources = activity.getResources();
        if (resources != null) {
            resources.getDisplayMetrics();
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView only hands
        // back a pooled holder for the same position, even though every type inflates the same
        // layout.
        return position;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    // Configures the add-to-cart button according to the product's sugar type
    public final void bindProductButton(ContentData data, SimpleViewHolder holder) {
        // A null product or null sugar type leaves the button as onBindViewHolder left it, with no
        // label or product-type tag set here.
        Product product = data.getProduct_json();
        Integer sugarType = product != null ? product.getSugar_type() : null;
        if (sugarType == null) {
            return;
        }
        AppCompatButton button = (AppCompatButton) holder.itemView.findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven);
        // Each case stores a product-type constant on the button under R.string.tag_product_type,
        // next to its label.
        switch (sugarType) {
            case 0: {
                button.setTag(R.string.tag_product_type, Constants.Tags.INSTANCE.getSINGLE_PRODUCT());
                button.setText(holder.itemView.getResources().getString(R.string.title_add_to_cart_collection));
                // With the flag on, the compare-at price replaces the selling price, and the
                // strike price and discount are hidden. This runs after onBindViewHolder has
                // filled the price views, so it overrides them. For example, a compare-at value of
                // "599.0" shows ₹599.
                if (Boolean.TRUE.equals(FeatureFlags.INSTANCE.isCompareAtPriceShownForProductHomePage())) {
                    button.setText(holder.itemView.getResources().getString(R.string.title_view_item_collection));
                    ArrayList<Variants> variants = product.getVariants();
                    Variants first = variants != null ? variants.get(0) : null;
                    String compareAtPrice = first != null ? first.getCompare_at_price() : null;
                    if (compareAtPrice != null) {
                        ((TextView) holder.itemView.findViewById(R.id.textview_price)).setText("₹" + (int) Double.parseDouble(compareAtPrice));
                    }
                    ((TextView) holder.itemView.findViewById(R.id.textview_compare_price)).setVisibility(View.GONE);
                    ((TextView) holder.itemView.findViewById(R.id.textview_discount)).setVisibility(View.GONE);
                }
                break;
            }
            case 1: {
                button.setTag(R.string.tag_product_type, Constants.Tags.INSTANCE.getPRODUCT_WITH_SWATCHES());
                button.setText("SELECT SHADE");


                // Applies the same compare-at override as case 0, but the button keeps the SELECT
                // SHADE label.
                if (Boolean.TRUE.equals(FeatureFlags.INSTANCE.isCompareAtPriceShownForProductHomePage())) {
                    ArrayList<Variants> variants = product.getVariants();
                    Variants first = variants != null ? variants.get(0) : null;
                    String compareAtPrice = first != null ? first.getCompare_at_price() : null;
                    if (compareAtPrice != null) {
                        ((TextView) holder.itemView.findViewById(R.id.textview_price)).setText("₹" + (int) Double.parseDouble(compareAtPrice));
                    }
                    ((TextView) holder.itemView.findViewById(R.id.textview_compare_price)).setVisibility(View.GONE);
                    ((TextView) holder.itemView.findViewById(R.id.textview_discount)).setVisibility(View.GONE);
                }
                break;
            }
            case 2:
                button.setTag(R.string.tag_product_type, Constants.Tags.INSTANCE.getPRODUCT_WITH_SELECTION());
                button.setText("CHOOSE ITEMS");
                break;
            case 3:
                button.setTag(R.string.tag_product_type, Constants.Tags.INSTANCE.getGIFT_CARD());
                button.setText("SELECT VALUE");
                break;
            // Any other sugar type hides the button. With exactly one variant whose quantity is
            // above minQuantity, it returns with the button hidden. A single variant without stock
            // gets the Notify Me state, and more than one variant clears the product-type tag.
            default: {
                button.setVisibility(View.INVISIBLE);
                ArrayList<Variants> variants = product.getVariants();
                if (variants != null && variants.size() == 1) {
                    Variants first = variants.get(0);
                    if (first != null && first.getInventory_quantity() != null) {
                        // When called from onBindViewHolder, the first variant has already passed
                        // this same test, so a single-variant product returns here.
                        if ((int) first.getInventory_quantity().doubleValue() > minQuantity) {
                            return;
                        }
                    }
                    showOutOfStock(holder);
                    return;
                }
                button.setTag(R.string.tag_product_type, null);
                break;
            }
        }
    }

    /**
     * Puts the add-to-cart button into the Notify Me state: an out-of-stock background, the accent
     * colour applied through ButtonStyler, and the NOTIFY_ME product-type tag. It does not change
     * the button's visibility.
     */
    public final void showOutOfStock(SimpleViewHolder holder) {
        AppCompatButton button = (AppCompatButton) holder.itemView.findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven);
        button.setBackground(activity.getResources().getDrawable(R.drawable.drawable_rounded_corner_collection_out_of_stock));
        button.setText("Notify Me");
        ButtonStyler.applyColor(button, activity.getResources().getColor(R.color.colorAccent));
        button.setTag(R.string.tag_product_type, Constants.Tags.INSTANCE.getNOTIFY_ME());
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holderGooglePlayLike, int position) {

        // Each later read goes through product, so a null entry or null product_json leaves the
        // image source, title and handle null instead of failing here.
        ContentData data = items != null ? items.get(position) : null;
        Product product = data != null ? data.getProduct_json() : null;

        Image image = product != null ? product.getImage() : null;
        // The same image source is loaded twice: into the visible promotion image and into the
        // placeholder view that is later stored on the button. Corners are rounded by the eight_dp
        // dimension in pixels, and skipMemoryCache(true) makes Glide bypass its in-memory cache
        // for these loads.
        Glide.with(holderGooglePlayLike.itemView.getContext()).load(image != null ? image.getSrc() : null).apply(
                RequestOptions.bitmapTransform(new RoundedCorners(
                        holderGooglePlayLike.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.eight_dp)))).skipMemoryCache(true)
                .placeholder(R.drawable.ic_placeholder)
                .into((AppCompatImageView) holderGooglePlayLike.itemView.findViewById(R.id.image_view_promotion));


        Image placeholderImage = product != null ? product.getImage() : null;
        Glide.with(holderGooglePlayLike.itemView.getContext()).load(placeholderImage != null ? placeholderImage.getSrc() : null).apply(
                RequestOptions.bitmapTransform(new RoundedCorners(
                        holderGooglePlayLike.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.eight_dp)))).skipMemoryCache(true)
                .placeholder(R.drawable.ic_placeholder)
                .into((AppCompatImageView) holderGooglePlayLike.itemView.findViewById(R.id.image_view_promotion_placeholder));

        ((TextView) holderGooglePlayLike.itemView.findViewById(R.id.text_view_promotion_title)).setText(product != null ? product.getTitle() : null);

        holderGooglePlayLike.itemView.setOnClickListener(clickListener);

        ArrayList<Variants> variants = product != null ? product.getVariants() : null;

        // Only the first variant drives prices, discount and stock; an empty list is treated the
        // same as having no variants.
        Variants v = variants != null && !variants.isEmpty() ? variants.get(0) : null;

        // Prices arrive as strings, and parsing then casting to int drops the fraction, so
        // "499.99" shows as ₹499. When a value is missing, that view keeps whatever visibility the
        // layout or an earlier bind gave it.
        if (v != null && v.getCompare_at_price() != null) {
            TextView comparePrice = (TextView) holderGooglePlayLike.itemView.findViewById(R.id.textview_compare_price);
            comparePrice.setText("₹" + (int) Double.parseDouble(v.getCompare_at_price()));
            comparePrice.setVisibility(View.VISIBLE);
        }

        if (v != null && v.getPrice() != null) {
            TextView priceView = (TextView) holderGooglePlayLike.itemView.findViewById(R.id.textview_price);
            priceView.setText("₹" + (int) Double.parseDouble(v.getPrice()));
            priceView.setVisibility(View.VISIBLE);
        }

        Double price = v != null && v.getPrice() != null ? Double.valueOf(v.getPrice()) : null;
        String compareAtPrice = v != null ? v.getCompare_at_price() : null;
        // The discount is computed only when the compare-at price is above zero, which keeps the
        // division away from zero. Example: price 499 and compare-at 599 give (599 - 499) * 100 /
        // 599 ≈ 16.69, which PercentFormatter turns into the "(...% Off)" label.
        if (price != null && compareAtPrice != null && Double.parseDouble(compareAtPrice) > 0.0) {
            double difference = (Double.parseDouble(compareAtPrice) - price) * 100 / Double.parseDouble(compareAtPrice);
            TextView discount = (TextView) holderGooglePlayLike.itemView.findViewById(R.id.textview_discount);
            discount.setText("(" + PercentFormatter.format(difference) + "% Off)");
            discount.setVisibility(View.VISIBLE);
        }


            // Variant-count badge: more than one variant shows the count row; otherwise the row
            // and the shade icon are hidden.
            if (variants != null) {
                System.out.println("Variants: " + variants.size());
                if (variants.size() > 1) {
                    ImageView shades = (ImageView) holderGooglePlayLike.itemView.findViewById(R.id.image_view_shades);
                    if (shades != null) {
                        shades.setVisibility(View.INVISIBLE);
                    }
                    ImageView gift = (ImageView) holderGooglePlayLike.itemView.findViewById(R.id.image_view_gift);
                    if (gift != null) {
                        gift.setVisibility(View.VISIBLE);
                    }

                    TextView shadeCount = (TextView) holderGooglePlayLike.itemView.findViewById(R.id.textview_shade_count);
                    // product is non-null here because variants came from it. Sugar type 3 shows
                    // the gift icon and counts "Values"; any other type shows the shade icon and
                    // counts "Shades", so 4 variants of type 1 give "4 Shades".
                    Integer sugarType = product.getSugar_type();
                    if (sugarType != null && sugarType == 3)
                    {
                        if (shadeCount != null) {
                            shadeCount.setText(variants.size() + " Values");
                        }
                    } else {
                        if (shades != null) {
                            shades.setVisibility(View.VISIBLE);
                        }
                        if (gift != null) {
                            gift.setVisibility(View.INVISIBLE);
                        }
                        if (shadeCount != null) {
                            shadeCount.setText(variants.size() + " Shades");
                        }
                    }
                    if (shadeCount != null) {
                        shadeCount.setVisibility(View.VISIBLE);
                    }

                    ((LinearLayout) holderGooglePlayLike.itemView.findViewById(R.id.linear_layout_shades_only)).setVisibility(View.VISIBLE);
                } else {
                    ImageView shades = (ImageView) holderGooglePlayLike.itemView.findViewById(R.id.image_view_shades);
                    if (shades != null) {
                        shades.setVisibility(View.INVISIBLE);
                    }
                    ((LinearLayout) holderGooglePlayLike.itemView.findViewById(R.id.linear_layout_shades_only)).setVisibility(View.INVISIBLE);
                }
            } else {
                ImageView shades = (ImageView) holderGooglePlayLike.itemView.findViewById(R.id.image_view_shades);
                if (shades != null) {
                    shades.setVisibility(View.INVISIBLE);
                }
                ((LinearLayout) holderGooglePlayLike.itemView.findViewById(R.id.linear_layout_shades_only)).setVisibility(View.INVISIBLE);
            }


        // These tags attach the row's data, title, layout type, position, section details and
        // handle to the item view, which was given clickListener above.
        holderGooglePlayLike.itemView.setTag(R.string.tag_adapter_layout_seven_like_google_play, data);
        holderGooglePlayLike.itemView.setTag(R.string.tag_product_name, product != null ? product.getTitle() : null);
        holderGooglePlayLike.itemView.setTag(R.string.tag_layout_type, layoutType);
        holderGooglePlayLike.itemView.setTag(R.string.tag_index, position);
        holderGooglePlayLike.itemView.setTag(R.string.tag_main_item_view_index_new, mainItemViewIndex);
        holderGooglePlayLike.itemView.setTag(R.string.tag_section_title, sectionTitle);
        holderGooglePlayLike.itemView.setTag(R.string.tag_handle, product != null ? product.getHandle() : null);

        AppCompatButton button = (AppCompatButton) holderGooglePlayLike.itemView.findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven);
        // The button gets its own tag for the data and for the placeholder image view, because the
        // same listener is also set on the button.
        button.setTag(R.string.tag_adapter_layout_three, data);

        button.setOnClickListener(clickListener);
        button.setTag(R.string.tag_adapter_layout_three_item_image, (AppCompatImageView) holderGooglePlayLike.itemView.findViewById(R.id.image_view_promotion_placeholder));

        // Stock decides the button state. No variants, a null quantity, or a first-variant
        // quantity not above minQuantity gives Notify Me; otherwise bindProductButton sets the
        // label by sugar type. Example: a quantity of 3.0 with minQuantity 0 goes to
        // bindProductButton, while 0.0 goes to Notify Me.
        if (variants == null || variants.size() < 1) {
            showOutOfStock(holderGooglePlayLike);
        } else {
            v = variants.get(0);
            if (v.getInventory_quantity() != null) {
                if ((int) v.getInventory_quantity().doubleValue() > minQuantity) {
                    bindProductButton(data, holderGooglePlayLike);
                } else {
                    showOutOfStock(holderGooglePlayLike);
                }
            } else {
                showOutOfStock(holderGooglePlayLike);
            }
        }

        // Set after the button state, so the handle tag is present whichever branch ran.
        button.setTag(R.string.tag_handle, product != null ? product.getHandle() : null);

        Product productJson = data != null ? data.getProduct_json() : null;
        String productTagsString = productJson != null ? productJson.getTags() : null;
        System.out.println("ProductTag: " + productTagsString);

        // Splits the raw tag string on commas with no limit and no trimming, so "bestseller, new"
        // yields "bestseller" and " new". The result is used only if it is an ArrayList; otherwise
        // null is passed to filterBestsellerTags.
        List<String> splitTags = productTagsString != null ? StringsKt.split(productTagsString, new String[]{","}, false, 0) : null;
        ArrayList<String> productTags = splitTags instanceof ArrayList ? (ArrayList<String>) splitTags : null;
        ArrayList<String> filteredTags = TagHelper.INSTANCE.filterBestsellerTags(productTags);
        // A null or empty filter result becomes null, which hides the tag row below; a non-empty
        // result is copied into a new list.
        List<String> filteredTagList = filteredTags != null && !filteredTags.isEmpty() ? new ArrayList<>(filteredTags) : null;
        ArrayList<String> bestSellerTagsFiltered = filteredTagList instanceof ArrayList ? (ArrayList<String>) filteredTagList : null;

        RecyclerView tagsView = (RecyclerView) holderGooglePlayLike.itemView.findViewById(R.id.recycler_view_bestseller_tags);
        if (bestSellerTagsFiltered != null) {
            for (String tag : bestSellerTagsFiltered) {
                System.out.println("Tag: " + tag);
            }
            tagsView.setVisibility(View.VISIBLE);
            // The TagsAdapter and spacing decoration are attached only when the view has no
            // adapter, so a view that already has one keeps its earlier list and does not stack
            // decorations.
            if (tagsView.getAdapter() == null) {
                tagsView.setAdapter(new TagsAdapter(bestSellerTagsFiltered));
                tagsView.addItemDecoration(new TagSpacingDecoration());
            }
        } else {
            tagsView.setVisibility(View.GONE);
        }
    }

    /**
     * Every view type inflates the same layout; attachToRoot is false because RecyclerView adds
     * the view to the parent itself.
     */
    @Override public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SimpleViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_layout_seven_google_play, parent, false));
    }
}
