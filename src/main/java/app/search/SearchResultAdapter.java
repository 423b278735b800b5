/*
 * Binds paged product search results into RecyclerView rows. Each row shows the product's image,
 * title, price, compare price, discount, stock state, variant count, tags, wishlist state and
 * rating, and the main button's label is chosen from the product's tags. onBindViewHolder drives
 * each row. It calls updateButtonForTags when a product is in stock or does not have exactly one
 * variant, and showNotifyMeButton when a single-variant product is at or below outOfStockQuantity
 * and is not offered for pre-order. outOfStockQuantity is shared state: it starts at 0 and changes
 * only when the Remote Config check started in the constructor calls onUpdateNeeded, so rows bound
 * earlier keep the old decision. All clicks go to the activity, which reads the product from view
 * tags keyed by string resource ids.
 */
package app.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TooltipCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.entity.product.Rating;
import com.app.sugarcosmetics.entity.search.Image;
import com.app.sugarcosmetics.entity.search.Results;
import com.app.sugarcosmetics.entity.search.Variants;
import com.app.sugarcosmetics.searchscreen.UpdateSearchScreenActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import app.base.FeatureFlags;

import analytics.RemoteConfigUpdateChecker;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.RequestOptions;

import zoom.ImageZoom;

import androidx.paging.PagedListAdapter;

import app.product.adapter.TagsAdapter;

import kotlin.collections.CollectionsKt;

import app.device.TagHelper;

import decoration.TagSpacingDecoration;

import kotlin.text.StringsKt;

import format.PercentFormatter;

import styling.ButtonStyler;

/**
 * Items are compared with the diff callback from SearchResultBinder. getItem can return null for
 * positions the paged list has not loaded, and onBindViewHolder leaves such rows untouched.
 */
public final class SearchResultAdapter
extends PagedListAdapter<Results, BaseViewHolder>
implements RemoteConfigUpdateChecker.OnUpdateNeededListener {
    /**
     * Used as the inflater context, as the click listener for the row, main button, pre-order
     * button and wishlist icon, and as the tap, double-tap and long-press listener for the image.
     */
    public final UpdateSearchScreenActivity activity;
    public final String priceSuffix;
    // Inventory at or below this quantity counts as out of stock
    public long outOfStockQuantity;

    /**
     * The constructor must receive the search activity, because it is both the Remote Config
     * context and the listener for every click this adapter wires up.
     */
    public SearchResultAdapter(UpdateSearchScreenActivity activity) {
        super(SearchResultBinder.Companion.getDiffCallback());
        this.activity = activity;
        this.priceSuffix = ".00";
        // The listener is set before start(), so any update that the checker reports reaches
        // onUpdateNeeded on this adapter.
        RemoteConfigUpdateChecker.Companion.of(activity).setOnUpdateNeededListener(this).start();
    }

    /**
     * Sets the main button's background, colour, text and visibility from the product's tags
     * (INVISIBLE keeps the button's space, GONE does not). A null product or null tags gets the
     * default shop-now button.
     */
    public final void updateButtonForTags(Results results, BaseViewHolder holder) {
        // A null product gives null tags, which falls through to the default shop-now branch at
        // the bottom.
        String tags = results != null ? results.getTags() : null;
        System.out.println("Product Tags : " + (results != null ? results.getTitle() : null) + "\t\t" + tags);
        // The tag tests run in a fixed order: single product, swatches, gift card, selection, then
        // GWP. Each is a case-sensitive substring test on the raw tag string, and the first match
        // wins, so a product tagged both single product and gift card gets the single-product
        // button.
        if (tags != null) {
            Constants.Tags tagConstants = Constants.Tags.INSTANCE;
            if (StringsKt.contains(tags, tagConstants.getSINGLE_PRODUCT(), false)) {
                View itemView = holder.itemView;
                int button = R.id.button;
                ((AppCompatButton) itemView.findViewById(button))
                        .setBackground(holder.itemView.getResources()
                        .getDrawable(R.drawable.drawable_rounded_corner_collection));
                AppCompatButton buttonView = (AppCompatButton) holder.itemView.findViewById(button);
                ButtonStyler.applyColor(buttonView, holder.itemView.getResources().getColor(R.color.colorWhite));
                ((AppCompatButton) holder.itemView.findViewById(button))
                        .setText(holder.itemView.getResources().getString(R.string.title_add_to_cart_collection));
                // When FeatureFlags reports enabled, the button shows the view-item text, the
                // price view shows the compare price, and the separate compare-price and discount
                // views are hidden.
                if (Boolean.TRUE.equals(FeatureFlags.INSTANCE.isEnabled())) {
                    ((AppCompatButton) holder.itemView.findViewById(button))
                            .setText(holder.itemView.getResources().getString(R.string.title_view_item_collection));
                    ArrayList<Variants> variants;
                    Variants firstVariant;
                    String compareAtPrice;
                    // get(0) on an empty variant list throws IndexOutOfBoundsException. When this
                    // method is called from onBindViewHolder, that lands in its catch block.
                    if (results != null && (variants = results.getVariants()) != null
                            && (firstVariant = variants.get(0)) != null) {
                        compareAtPrice = firstVariant.getCompare_at_price();
                    } else {
                        compareAtPrice = null;
                    }
                    if (compareAtPrice != null) {
                        TextView priceView = (TextView) holder.itemView.findViewById(R.id.textview_price_search);
                        ArrayList<Variants> priceVariants;
                        Variants priceVariant;
                        String priceText;
                        if (results != null && (priceVariants = results.getVariants()) != null
                                && (priceVariant = priceVariants.get(0)) != null) {
                            priceText = priceVariant.getCompare_at_price();
                        } else {
                            priceText = null;
                        }
                        // The compare price string is shown as stored, without the int truncation
                        // used in onBindViewHolder, so "499.90" shows as ₹499.90.
                        priceView.setText("\u20b9" + priceText);
                    }
                    ((TextView) holder.itemView.findViewById(R.id.textview_compare_price_search)).setVisibility(View.GONE);
                    ((TextView) holder.itemView.findViewById(R.id.textview_discount_search)).setVisibility(View.GONE);
                }
                // The button stays visible only if the first variant has a positive truncated
                // price or a positive compare price; otherwise it becomes INVISIBLE but keeps its
                // space.
                ArrayList<Variants> variants;
                Variants firstVariant;
                if (results != null && (variants = results.getVariants()) != null) {
                    firstVariant = variants.get(0);
                } else {
                    firstVariant = null;
                }
                Integer price;
                if (firstVariant != null) {
                    // The cast truncates toward zero, so a price of 0.75 becomes 0 and counts as
                    // no price here.
                    price = (int) firstVariant.getPrice();
                } else {
                    price = null;
                }
                String compareAtPrice;
                if (firstVariant != null) {
                    compareAtPrice = firstVariant.getCompare_at_price();
                } else {
                    compareAtPrice = null;
                }
                Double compareAtValue = null;
                // A blank compare price is skipped. A non-numeric, non-blank string throws
                // NumberFormatException from parseDouble.
                if (compareAtPrice != null && StringsKt.trim((CharSequence) compareAtPrice).toString().length() > 0) {
                    compareAtValue = Double.parseDouble(compareAtPrice);
                }
                // && binds tighter than ||. For example, price 0 with compare "" gives INVISIBLE,
                // while price 0 with compare "500" gives VISIBLE.
                if (price != null && price.intValue() > 0 || compareAtValue != null && compareAtValue > 0.0) {
                    ((AppCompatButton) holder.itemView.findViewById(button)).setVisibility(View.VISIBLE);
                } else {
                    ((AppCompatButton) holder.itemView.findViewById(button)).setVisibility(View.INVISIBLE);
                }
            } else if (StringsKt.contains(tags, tagConstants.getPRODUCT_WITH_SWATCHES(), false)) {
                View itemView = holder.itemView;
                int button = R.id.button;
                ((AppCompatButton) itemView.findViewById(button))
                        .setBackground(holder.itemView.getResources()
                        .getDrawable(R.drawable.drawable_rounded_corner_collection));
                AppCompatButton buttonView = (AppCompatButton) holder.itemView.findViewById(button);
                ButtonStyler.applyColor(buttonView, holder.itemView.getResources().getColor(R.color.colorWhite));
                ((AppCompatButton) holder.itemView.findViewById(button))
                        .setText(holder.itemView.getResources().getString(R.string.title_select_shade_collection));
                ((AppCompatButton) holder.itemView.findViewById(button)).setVisibility(View.VISIBLE);
                // This works like the single-product flag block, but the button keeps its
                // select-shade text and stays VISIBLE whatever the price is.
                if (Boolean.TRUE.equals(FeatureFlags.INSTANCE.isEnabled())) {
                    ArrayList<Variants> variants;
                    Variants firstVariant;
                    String compareAtPrice;
                    if (results != null && (variants = results.getVariants()) != null
                            && (firstVariant = variants.get(0)) != null) {
                        compareAtPrice = firstVariant.getCompare_at_price();
                    } else {
                        compareAtPrice = null;
                    }
                    if (compareAtPrice != null) {
                        TextView priceView = (TextView) holder.itemView.findViewById(R.id.textview_price_search);
                        String priceText = null;
                        if (results != null) {
                            ArrayList<Variants> priceVariants = results.getVariants();
                            if (priceVariants != null) {
                                Variants priceVariant = priceVariants.get(0);
                                if (priceVariant != null) {
                                    priceText = priceVariant.getCompare_at_price();
                                }
                            }
                        }
                        // This is reached only when the compare price is non-null, so priceText is
                        // that same value read a second time.
                        priceView.setText("\u20b9" + priceText);
                    }
                    ((TextView) holder.itemView.findViewById(R.id.textview_compare_price_search)).setVisibility(View.GONE);
                    ((TextView) holder.itemView.findViewById(R.id.textview_discount_search)).setVisibility(View.GONE);
                }
            } else if (StringsKt.contains(tags, tagConstants.getGIFT_CARD(), false)) {
                View itemView = holder.itemView;
                int button = R.id.button;
                ((AppCompatButton) itemView.findViewById(button))
                        .setBackground(holder.itemView.getResources()
                        .getDrawable(R.drawable.drawable_rounded_corner_collection));
                AppCompatButton buttonView = (AppCompatButton) holder.itemView.findViewById(button);
                ButtonStyler.applyColor(buttonView, holder.itemView.getResources().getColor(R.color.colorWhite));
                ((AppCompatButton) holder.itemView.findViewById(button))
                        .setText(holder.itemView.getResources().getString(R.string.title_select_value_collection));
                // For gift cards, the shade-count text reads " N Values", the gift icon replaces
                // the shades icon, and the button is always shown. A null variant list prints the
                // count as null.
                TextView shadeCountView = (TextView) holder.itemView.findViewById(R.id.textview_shade_count_search);
                Integer variantCount = null;
                if (results != null) {
                    ArrayList<Variants> variants = results.getVariants();
                    if (variants != null) {
                        variantCount = variants.size();
                    }
                }
                shadeCountView.setText(" " + variantCount + " Values");
                ((AppCompatImageView) holder.itemView.findViewById(R.id.image_view_gift_count)).setVisibility(View.VISIBLE);
                ((AppCompatImageView) holder.itemView.findViewById(R.id.image_view_shades_count)).setVisibility(View.GONE);
                ((AppCompatButton) holder.itemView.findViewById(button)).setVisibility(View.VISIBLE);
            } else if (StringsKt.contains(tags, tagConstants.getPRODUCT_WITH_SELECTION(), false)) {
                // The selection branch changes only the button's style and text; price and count
                // views are left as they are.
                View itemView = holder.itemView;
                int button = R.id.button;
                ((AppCompatButton) itemView.findViewById(button))
                        .setBackground(holder.itemView.getResources()
                        .getDrawable(R.drawable.drawable_rounded_corner_collection));
                AppCompatButton buttonView = (AppCompatButton) holder.itemView.findViewById(button);
                ButtonStyler.applyColor(buttonView, holder.itemView.getResources().getColor(R.color.colorWhite));
                ((AppCompatButton) holder.itemView.findViewById(button))
                        .setText(holder.itemView.getResources().getString(R.string.title_choose_product_collection));
                ((AppCompatButton) holder.itemView.findViewById(button)).setVisibility(View.VISIBLE);
            } else if (StringsKt.contains(tags, tagConstants.getGWP(), false)) {
                ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setVisibility(View.INVISIBLE);
            } else {
                // The tags are present but match none of the known tag constants, so the default
                // shop-now button is used.
                View itemView = holder.itemView;
                int button = R.id.button;
                ((AppCompatButton) itemView.findViewById(button))
                        .setBackground(holder.itemView.getResources()
                        .getDrawable(R.drawable.drawable_rounded_corner_collection));
                AppCompatButton buttonView = (AppCompatButton) holder.itemView.findViewById(button);
                ButtonStyler.applyColor(buttonView, holder.itemView.getResources().getColor(R.color.colorWhite));
                ((AppCompatButton) holder.itemView.findViewById(button))
                        .setText(holder.itemView.getResources().getString(R.string.title_shop_now_collection));
                ((AppCompatButton) holder.itemView.findViewById(button)).setVisibility(View.VISIBLE);
            }
        } else {
            // Null tags or a null product get the same default shop-now button as the
            // unmatched-tags branch.
            View itemView = holder.itemView;
            int button = R.id.button;
            ((AppCompatButton) itemView.findViewById(button))
                    .setBackground(holder.itemView.getResources().getDrawable(R.drawable.drawable_rounded_corner_collection));
            AppCompatButton buttonView = (AppCompatButton) holder.itemView.findViewById(button);
            ButtonStyler.applyColor(buttonView, holder.itemView.getResources().getColor(R.color.colorWhite));
            ((AppCompatButton) holder.itemView.findViewById(button))
                    .setText(holder.itemView.getResources().getString(R.string.title_shop_now_collection));
            ((AppCompatButton) holder.itemView.findViewById(button)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * results must be non-null, and variants is the variant whose stock is tested. Nothing changes
     * unless the product has exactly one variant and that variant's stock is at or below the
     * threshold. Otherwise the button keeps whatever style it already has.
     */
    public final void showNotifyMeButton(Results results, BaseViewHolder holder, Variants variants) {
        if (results.getVariants() != null && results.getVariants().size() == 1) {
            variants.getInventory_quantity();
            // With outOfStockQuantity 2, a quantity of 2 shows notify-me and a quantity of 3
            // leaves the button alone. With the default 0, only zero or negative stock counts.
            if (variants.getInventory_quantity() <= outOfStockQuantity) {
                View itemView = holder.itemView;
                int button = R.id.button;
                ((AppCompatButton) itemView.findViewById(button))
                        .setBackground(holder.itemView.getResources()
                        .getDrawable(R.drawable.drawable_rounded_corner_collection_out_of_stock));
                AppCompatButton buttonView = (AppCompatButton) holder.itemView.findViewById(button);
                // The out-of-stock look pairs the out-of-stock drawable with the accent colour
                // instead of the white used by the tag-based buttons.
                ButtonStyler.applyColor(buttonView, holder.itemView.getResources().getColor(R.color.colorAccent));
                ((AppCompatButton) holder.itemView.findViewById(button))
                        .setText(holder.itemView.getResources().getString(R.string.title_notify_me));
                ((AppCompatButton) holder.itemView.findViewById(button)).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A null flag is treated as not wishlisted, so the icon falls back to the plain one.
     */
    public final void setWishlistIcon(Boolean wishlisted, BaseViewHolder holder) {
        if (wishlisted != null && wishlisted) {
            ((ImageView) holder.itemView.findViewById(R.id.image_view_wish_list))
                    .setImageResource(R.drawable.ic_wish_list_vone_red);
        } else {
            ((ImageView) holder.itemView.findViewById(R.id.image_view_wish_list))
                    .setImageResource(R.drawable.ic_wish_list_vone);
        }
    }

    // Every position gets its own view type
    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder ignores viewType and always inflates the same layout. Because
        // RecyclerView pools holders by view type, a holder is only reused for the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Null for an unloaded paged position. The row is then left exactly as it was.
        Results results = getItem(position);
        System.out.println("Position : " + position);
        if (results != null) {
            Image image = results.getImage();
            // Without an image src the whole try block is skipped. Only the wishlist icon and the
            // rating are bound, and every other view keeps what the layout or an earlier bind set.
            if ((image != null ? image.getSrc() : null) != null) {
                // Any exception here stops the rest of this try block for the row; for example, a
                // non-numeric compare price or an empty variant list. The exception is printed at
                // the catch, and the wishlist and rating binding after it still run.
                try {
                    // The same source is loaded into two image views, each with the memory cache
                    // skipped, the shared placeholder, and corners rounded by the tweleve_dp
                    // dimension.
                    RequestBuilder<?> imageRequest = Glide.with(holder.itemView.getContext())
                            .load(image.getSrc()).skipMemoryCache(true).placeholder(R.drawable.ic_placeholder)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(holder.itemView.getContext()
                            .getResources().getDimensionPixelSize(R.dimen.tweleve_dp))));
                    View itemView = holder.itemView;
                    int imageViewSearch = R.id.image_view_search;
                    imageRequest.into((AppCompatImageView) itemView.findViewById(imageViewSearch));
                    // The second copy goes into the placeholder image view. That view is later
                    // attached to the main and pre-order buttons as a tag, so the activity can
                    // reach it from a click.
                    RequestBuilder<?> placeholderRequest = Glide.with(holder.itemView.getContext())
                            .load(image.getSrc()).skipMemoryCache(true).placeholder(R.drawable.ic_placeholder)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(holder.itemView.getContext()
                            .getResources().getDimensionPixelSize(R.dimen.tweleve_dp))));
                    View placeholderItemView = holder.itemView;
                    int imageViewSearchPlaceholder = R.id.image_view_search_placeholder;
                    placeholderRequest.into((AppCompatImageView) placeholderItemView.findViewById(imageViewSearchPlaceholder));
                    // The zoom builder targets the main image, and all three listeners are set
                    // before register() is called. Each bind registers again for the row's current
                    // view.
                    ImageZoom.Builder interactionBuilder = new ImageZoom.Builder(activity)
                            .target((AppCompatImageView) holder.itemView.findViewById(imageViewSearch));
                    interactionBuilder.tapListener(activity);
                    interactionBuilder.doubleTapListener(activity);
                    interactionBuilder.longPressListener(activity);
                    interactionBuilder.register();
                    ((TextView) holder.itemView.findViewById(R.id.textview_title_search)).setText(results.getTitle());
                    // The product is stored under the same tag key on both the row and its image,
                    // so the activity's click handler can read it from either view.
                    holder.itemView.setTag(R.string.tag_result, results);
                    ((AppCompatImageView) holder.itemView.findViewById(imageViewSearch))
                            .setTag(R.string.tag_result, results);
                    holder.itemView.setOnClickListener(activity);
                    ArrayList<Variants> variants = results.getVariants();
                    Variants firstVariant;
                    if (variants != null) {
                        // get(0) throws on an empty list, which ends this bind in the catch block.
                        firstVariant = variants.get(0);
                    } else {
                        firstVariant = null;
                    }
                    // The price is truncated to whole rupees, so 349.99 shows as ₹349. With no
                    // first variant, the price view is hidden.
                    if (firstVariant != null) {
                        ((TextView) holder.itemView.findViewById(R.id.textview_price_search))
                                .setText("\u20b9" + (int) firstVariant.getPrice());
                    } else {
                        ((TextView) holder.itemView.findViewById(R.id.textview_price_search)).setVisibility(View.GONE);
                    }
                    // The compare price is shown only when it is non-null and non-blank, parsed
                    // and truncated, so "499.90" shows as 499.
                    if (firstVariant != null && firstVariant.getCompare_at_price() != null
                            && StringsKt.trim((CharSequence) firstVariant.getCompare_at_price()).toString().length() > 0) {
                        int comparePriceView = R.id.textview_compare_price_search;
                        ((TextView) holder.itemView.findViewById(comparePriceView))
                                .setText(String.valueOf((int) Double.parseDouble(firstVariant.getCompare_at_price())));
                        ((TextView) holder.itemView.findViewById(comparePriceView)).setVisibility(View.VISIBLE);
                        String compareAtPrice = firstVariant.getCompare_at_price();
                        if (compareAtPrice != null && StringsKt.trim((CharSequence) compareAtPrice).toString().length() > 0) {
                            firstVariant.getPrice();
                            double saving = Double.parseDouble(compareAtPrice) - firstVariant.getPrice();
                            if (firstVariant.getPrice() != 0.0 && Double.parseDouble(compareAtPrice) != 0.0) {
                                // The discount is taken against the compare price. For example,
                                // price 350 and compare "500" give (500 - 350) * 100 / 500 = 30.0.
                                // A price or compare price of exactly 0.0 hides the discount instead.
                                double discount = saving * 100 / Double.parseDouble(compareAtPrice);
                                int discountView = R.id.textview_discount_search;
                                ((TextView) holder.itemView.findViewById(discountView))
                                        .setText("(" + PercentFormatter.format(discount) + "% Off)");
                                ((TextView) holder.itemView.findViewById(discountView)).setVisibility(View.VISIBLE);
                            } else {
                                ((TextView) holder.itemView.findViewById(R.id.textview_discount_search)).setVisibility(View.GONE);
                            }
                        } else {
                            ((TextView) holder.itemView.findViewById(R.id.textview_discount_search)).setVisibility(View.GONE);
                        }
                    } else {
                        ((TextView) holder.itemView.findViewById(R.id.textview_compare_price_search)).setVisibility(View.GONE);
                        ((TextView) holder.itemView.findViewById(R.id.textview_discount_search)).setVisibility(View.GONE);
                    }
                    ((AppCompatTextView) holder.itemView.findViewById(R.id.button_add_to_cart_preOrder_search)).setVisibility(View.GONE);
                    ((ImageView) holder.itemView.findViewById(R.id.image_view_wish_list)).setVisibility(View.VISIBLE);
                    // Only single-variant products are tested against outOfStockQuantity. A
                    // product with several variants, or with no first variant, always hides the
                    // out-of-stock text and takes its button from the tags.
                    if (firstVariant != null && results.getVariants() != null) {
                        ArrayList<Variants> allVariants = results.getVariants();
                        if (allVariants != null && allVariants.size() == 1) {
                            if (firstVariant.getInventory_quantity() <= outOfStockQuantity) {
                                // Short-circuit evaluation means bindPreOrder is called only for
                                // products whose tags contain the single-product tag. Its true
                                // result switches the row to pre-order: the pre-order view is
                                // shown, and the wishlist icon and main button are removed.
                                String tags = results.getTags();
                                // Out-of-stock single products may be offered for pre-order instead
                                if (tags != null
                                        && StringsKt.contains(tags, Constants.Tags.INSTANCE.getSINGLE_PRODUCT(), false)
                                        && SearchResultBinder.Companion.bindPreOrder(results, holder)) {
                                    ((AppCompatTextView) holder.itemView.findViewById(R.id.button_add_to_cart_preOrder_search))
                                            .setVisibility(View.VISIBLE);
                                    ((ImageView) holder.itemView.findViewById(R.id.image_view_wish_list)).setVisibility(View.GONE);
                                    ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setVisibility(View.GONE);
                                } else {
                                    // This path has already checked one variant and stock at or
                                    // below the threshold, so showNotifyMeButton always applies
                                    // the notify-me button here, and updateButtonForTags is not
                                    // called.
                                    int outOfStockView = R.id.textview_out_of_stock_search;
                                    ((TextView) holder.itemView.findViewById(outOfStockView)).setText("Out of stock");
                                    ((TextView) holder.itemView.findViewById(outOfStockView)).setVisibility(View.VISIBLE);
                                    showNotifyMeButton(results, holder, firstVariant);
                                }
                            } else {
                                ((TextView) holder.itemView.findViewById(R.id.textview_out_of_stock_search)).setVisibility(View.INVISIBLE);
                                updateButtonForTags(results, holder);
                            }
                        } else {
                            ((TextView) holder.itemView.findViewById(R.id.textview_out_of_stock_search)).setVisibility(View.INVISIBLE);
                            updateButtonForTags(results, holder);
                        }
                    } else {
                        ((TextView) holder.itemView.findViewById(R.id.textview_out_of_stock_search)).setVisibility(View.INVISIBLE);
                        updateButtonForTags(results, holder);
                    }
                    // The variant-count badge appears only for more than one variant. With one
                    // variant or a null list, the shades icon becomes INVISIBLE and the count text
                    // view's visibility is not touched.
                    if (results.getVariants() != null) {
                        Integer variantCount = results.getVariants().size();
                        if (variantCount.intValue() > 1) {
                            String tags = results.getTags();
                            if (tags != null) {
                                // Gift cards use value wording and the gift icon. For example, 3
                                // variants give the tooltip "3 Options" and the text "3 Values",
                                // and the shades icon is made INVISIBLE.
                                if (StringsKt.contains(tags, Constants.Tags.INSTANCE.getGIFT_CARD(), false)) {
                                    int shadesCountImage = R.id.image_view_shades_count;
                                    TooltipCompat.setTooltipText((AppCompatImageView) holder.itemView.findViewById(shadesCountImage),
                                            variantCount + " Options");
                                    int shadeCountText = R.id.textview_shade_count_search;
                                    ((TextView) holder.itemView.findViewById(shadeCountText)).setText(variantCount + " Values");
                                    ((TextView) holder.itemView.findViewById(shadeCountText)).setVisibility(View.VISIBLE);
                                    ((AppCompatImageView) holder.itemView.findViewById(shadesCountImage)).setVisibility(View.INVISIBLE);
                                    ((AppCompatImageView) holder.itemView.findViewById(R.id.image_view_gift_count))
                                            .setVisibility(View.VISIBLE);
                                } else {
                                    // For every non-gift product, 3 variants give the tooltip "3
                                    // Shades" and the text "3 shades".
                                    int shadesCountImage = R.id.image_view_shades_count;
                                    ((AppCompatImageView) holder.itemView.findViewById(shadesCountImage)).setVisibility(View.VISIBLE);
                                    TooltipCompat.setTooltipText((AppCompatImageView) holder.itemView.findViewById(shadesCountImage),
                                            variantCount + " Shades");
                                    int shadeCountText = R.id.textview_shade_count_search;
                                    ((TextView) holder.itemView.findViewById(shadeCountText)).setText(variantCount + " shades");
                                    ((TextView) holder.itemView.findViewById(shadeCountText)).setVisibility(View.VISIBLE);
                                }
                            } else {
                                int shadesCountImage = R.id.image_view_shades_count;
                                ((AppCompatImageView) holder.itemView.findViewById(shadesCountImage)).setVisibility(View.VISIBLE);
                                TooltipCompat.setTooltipText((AppCompatImageView) holder.itemView.findViewById(shadesCountImage),
                                        variantCount + " Shades");
                                int shadeCountText = R.id.textview_shade_count_search;
                                ((TextView) holder.itemView.findViewById(shadeCountText)).setText(variantCount + " shades");
                                ((TextView) holder.itemView.findViewById(shadeCountText)).setVisibility(View.VISIBLE);
                            }
                        } else {
                            ((AppCompatImageView) holder.itemView.findViewById(R.id.image_view_shades_count)).setVisibility(View.INVISIBLE);
                        }
                    } else {
                        ((AppCompatImageView) holder.itemView.findViewById(R.id.image_view_shades_count)).setVisibility(View.INVISIBLE);
                    }
                    // The main button carries the product and the placeholder image view under
                    // separate tag keys, and its clicks go to the activity.
                    int button = R.id.button;
                    ((AppCompatButton) holder.itemView.findViewById(button)).setTag(R.string.tag_result, results);
                    ((AppCompatButton) holder.itemView.findViewById(button))
                            .setTag(R.string.tag_search_result_item_image,
                            (AppCompatImageView) holder.itemView.findViewById(imageViewSearchPlaceholder));
                    ((AppCompatButton) holder.itemView.findViewById(button)).setOnClickListener(activity);
                    // The pre-order button uses its own pair of tag keys, distinct from the main
                    // button's, for the product and the placeholder image view.
                    int preOrderButton = R.id.button_add_to_cart_preOrder_search;
                    ((AppCompatTextView) holder.itemView.findViewById(preOrderButton))
                            .setTag(R.string.tag_collection_preOrder, results);
                    ((AppCompatTextView) holder.itemView.findViewById(preOrderButton))
                            .setTag(R.string.tag_search_result_pre_order_item_image,
                            (AppCompatImageView) holder.itemView.findViewById(imageViewSearchPlaceholder));
                    ((AppCompatTextView) holder.itemView.findViewById(preOrderButton)).setOnClickListener(activity);
                    // Tags are split on commas without trimming here, so "a,b" becomes ["a","b"]
                    // before TagHelper normalizes them. Null tags give a null list.
                    String tags = results.getTags();
                    ArrayList<String> tagList = (ArrayList<String>) (tags != null
                            ? StringsKt.split(tags, new String[]{","}, false, 0)
                            : null);
                    // A null result from normalizeTags leaves tagItems null, which hides the tag
                    // strip.
                    ArrayList<String> normalizedTags = TagHelper.INSTANCE.normalizeTags(tagList);
                    List tagCopy;
                    if (normalizedTags != null) {
                        tagCopy = CollectionsKt.toMutableList((java.util.Collection<String>) normalizedTags);
                    } else {
                        tagCopy = null;
                    }
                    ArrayList<String> tagItems;
                    // Only an ArrayList copy is used; any other list type is treated like no tags
                    // and hides the strip.
                    if (tagCopy instanceof ArrayList) {
                        tagItems = (ArrayList<String>) tagCopy;
                    } else {
                        tagItems = null;
                    }
                    if (tagItems != null) {
                        int recyclerViewTags = R.id.recycler_view_tags;
                        ((RecyclerView) holder.itemView.findViewById(recyclerViewTags)).setVisibility(View.VISIBLE);
                        // The tags adapter is replaced on every bind with the current list. Adding
                        // the spacing decoration only on the first bind stops decorations from
                        // piling up on rebinds.
                        if (((RecyclerView) holder.itemView.findViewById(recyclerViewTags)).getAdapter() == null) {
                            ((RecyclerView) holder.itemView.findViewById(recyclerViewTags)).setAdapter(new TagsAdapter(tagItems));
                            RecyclerView tagsView = (RecyclerView) holder.itemView.findViewById(recyclerViewTags);
                            // The view was already dereferenced above, so this null check only
                            // guards adding the decoration.
                            if (tagsView != null) {
                                tagsView.addItemDecoration(new TagSpacingDecoration());
                            }
                        } else {
                            ((RecyclerView) holder.itemView.findViewById(recyclerViewTags)).setAdapter(new TagsAdapter(tagItems));
                        }
                    } else {
                        ((RecyclerView) holder.itemView.findViewById(R.id.recycler_view_tags)).setVisibility(View.GONE);
                    }
                    // The wishlist icon gets the product under its own tag key so the activity can
                    // toggle that product.
                    int wishListImage = R.id.image_view_wish_list;
                    ((ImageView) holder.itemView.findViewById(wishListImage)).setTag(R.string.tag_wish_list, results);
                    ((ImageView) holder.itemView.findViewById(wishListImage)).setOnClickListener(activity);
                } catch (Exception exception) {
                    // The failure is only printed, so the row can show partly bound data.
                    exception.printStackTrace();
                }
            }
            // This runs for every non-null item, even when the image was missing or binding threw.
            setWishlistIcon(results.isWishlisted(), holder);
            Rating rating = results.getRating();
            if (rating != null) {
                if (rating.getAverage() != null) {
                    int productRating = R.id.textViewProductRating;
                    TextView ratingView = (TextView) holder.itemView.findViewById(productRating);
                    // The average is formatted with one decimal in the default locale, so 4.26
                    // becomes "4.3" and some locales use a comma as the separator.
                    String averageText = String.format("%.1f", rating.getAverage());
                    ratingView.setText(averageText);
                    ((TextView) holder.itemView.findViewById(productRating)).setVisibility(View.VISIBLE);
                    // setText above replaces the old text before this append, so rebinding does
                    // not pile up counts. For example, average 4.26 and count 120 give
                    // "4.3\t(120)".
                    if (rating.getCount() != null) {
                        ((TextView) holder.itemView.findViewById(productRating))
                                .append("\t(" + rating.getCount() + ")");
                    }
                    ((LinearLayout) holder.itemView.findViewById(R.id.rating_layout_search)).setVisibility(View.VISIBLE);
                } else {
                    ((LinearLayout) holder.itemView.findViewById(R.id.rating_layout_search)).setVisibility(View.INVISIBLE);
                    ((TextView) holder.itemView.findViewById(R.id.textViewProductRating)).setVisibility(View.GONE);
                }
            } else {
                ((TextView) holder.itemView.findViewById(R.id.textViewProductRating)).setVisibility(View.INVISIBLE);
                ((LinearLayout) holder.itemView.findViewById(R.id.rating_layout_search)).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same layout. attachToRoot is false because RecyclerView
        // adds the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_search_v3, parent, false);
        return new BaseViewHolder(view);
    }

    /**
     * A failed check leaves outOfStockQuantity at its current value, which is 0 if no update has
     * arrived.
     */
    @Override
    public void onFailure() {
    }

    @Override
    public void onUpdateNeeded(FirebaseRemoteConfig firebaseRemoteConfig) {
        // Reads the out-of-stock threshold key. A blank value leaves the threshold unchanged, and
        // a value of "3" makes a stock of 3 or less count as out of stock. Rows that are already
        // bound are not refreshed here.
        FirebaseRemoteConfigValue customerInfo = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.INSTANCE.getKEY_OUT_OF_STOCK());
        if (customerInfo.asString() != null) {
            String quantity = customerInfo.asString();
            if (StringsKt.trim((CharSequence) quantity).toString().length() > 0) {
                this.outOfStockQuantity = customerInfo.asLong();
            }
        }
        // Logs the threshold in effect after the update, whether or not it changed.
        System.out.println("Out Of Stock Quantity : " + this.outOfStockQuantity);
    }
}
