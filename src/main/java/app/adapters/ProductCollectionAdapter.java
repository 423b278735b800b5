/*
 * Binds product collection cards, one per content entry, in the adapter_layout_nine layout: the
 * product image through Glide, a call-to-action button whose background, text colour, label and
 * visibility come from the product's tags and stock, and view tags for a shared click listener.
 * Stock is judged against outOfStockThreshold, which starts at 0 and changes only when
 * RemoteConfigUpdateChecker, started from the constructor, calls onUpdateNeeded. onBindViewHolder
 * sends single-variant products at or below that threshold to showOutOfStock, and everything else
 * to bindButtonState.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

import analytics.RemoteConfigUpdateChecker;

import app.device.TagHelper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;


import styling.ButtonStyler;

public final class ProductCollectionAdapter extends RecyclerView.Adapter<SimpleHolderNine> implements RemoteConfigUpdateChecker.OnUpdateNeededListener {
    public ArrayList<ContentData> contents;
    /**
     * A variant counts as in stock only when its truncated inventory quantity is strictly greater
     * than this value. With the default 0, a quantity of 1.0 is in stock and 0.0 is not.
     */
    public long outOfStockThreshold;
    /**
     * mainItemIndex, sectionTitle and layoutType are not used for layout here. They are copied
     * onto every card as view tags for the click listener.
     */
    public Integer mainItemIndex;
    public String sectionTitle;
    public Integer layoutType;
    /**
     * The same listener is set on both the card and its button, so it must tell them apart by the
     * clicked view or its tags.
     */
    public View.OnClickListener onClickListener;

    /**
     * The activity is only handed to the remote config check and is not stored.
     */
    public ProductCollectionAdapter(ArrayList<ContentData> contents, AppCompatActivity activity, View.OnClickListener onClickListener, Integer mainItemViewIndex, String sectionTitle, Integer layoutType) {
        this.contents = contents;
        this.onClickListener = onClickListener;
        this.mainItemIndex = mainItemViewIndex;
        this.sectionTitle = sectionTitle;
        this.layoutType = layoutType;

        // Registers this adapter as the listener and starts the check. The threshold changes only
        // if onUpdateNeeded is later called; onFailure leaves it at its current value.
        RemoteConfigUpdateChecker.Companion.with(activity)
                .setListener(this)
                .check();
    }

    @Override
    public int getItemCount() {
        // A null content list counts as empty.
        return contents != null ? contents.size() : 0;
    }


    /**
     * Restyles the button as an out-of-stock "notify me" button only for products with exactly one
     * variant. Products with no variant list or several variants are left untouched. The passed
     * variant's quantity is checked again: if it is above the threshold the method returns without
     * changing the button, for example threshold 2 and quantity 5.0. A variant with a null
     * quantity goes straight to the out-of-stock styling.
     */
    public final void showOutOfStock(Product product, SimpleHolderNine holder, Variants variantList) {
        System.out.println("Out of stock");
        if (product != null && product.getVariants() != null) {
            if (product != null && product.getVariants() != null && product.getVariants().size() == 1) {
                Variants productVariants = variantList;
                if (productVariants.getInventory_quantity() != null) {
                    Double quantity = productVariants.getInventory_quantity();
                    // The cast truncates toward zero, so 2.9 becomes 2, and with a threshold of 2
                    // that variant counts as out of stock.
                    Integer inventory_quantity = quantity != null ? (int) quantity.doubleValue() : null;
                    if (inventory_quantity > this.outOfStockThreshold) {
                        return;
                    }
                }

                ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setBackground(holder.itemView.getResources().getDrawable(R.drawable.drawable_button_collection_out_of_stock));
                AppCompatButton appCompatButton = (AppCompatButton) holder.itemView.findViewById(R.id.button);
                ButtonStyler.setTextColor(appCompatButton, holder.itemView.getResources().getColor(R.color.colorPrimaryDark));
                ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setText(holder.itemView.getResources().getString(R.string.title_notify_me));
                ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Picks the button style from the first tag that matches, in this order: single product,
     * swatches, gift card, selection, GWP, then a stock-based default. Each test is a
     * case-sensitive substring search over the whole raw tags string, so a tag whose text contains
     * another tag's text matches the earlier branch. Null tags make the button invisible;
     * INVISIBLE keeps its space in the layout, unlike GONE.
     */
    public final void bindButtonState(Product productList, SimpleHolderNine holder) {
        String tags = productList != null ? productList.getTags() : null;
        if(tags != null) {
            if (StringsKt.contains(tags, Constants.Tags.INSTANCE.getSINGLE_PRODUCT(), false)) {
                ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setBackground(holder.itemView.getResources().getDrawable(R.drawable.drawable_rounded_corner_layout_nine));
                AppCompatButton appCompatButton = (AppCompatButton) holder.itemView.findViewById(R.id.button);
                ButtonStyler.setTextColor(appCompatButton, holder.itemView.getResources().getColor(R.color.colorWhite));
                ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setText(holder.itemView.getResources().getString(R.string.title_add_to_cart_collection));
                // Only the first variant is looked at, whatever the size of the variant list.
                Variants variants = null;
                if (productList != null && productList.getVariants() != null && !productList.getVariants().isEmpty()) {
                    ArrayList<Variants> variantsList = productList.getVariants();
                    variants = variantsList.get(0);
                }

                // With no or an empty variants list, or a first variant without a compare-at price,
                // the button ends up invisible.
                String compare_at_price = null;
                if (variants != null) {
                    compare_at_price = variants.getCompare_at_price();
                }

                Double comparePrice = null;
                // A blank or whitespace-only price counts as absent. A value that is not a number
                // makes Double.parseDouble throw NumberFormatException, which stops the bind.
                if (compare_at_price != null && StringsKt.trim(compare_at_price).toString().length() > 0) {
                    comparePrice = Double.parseDouble(compare_at_price);
                }

                // the button only shows when the first variant has a compare-at price
                if (comparePrice != null && comparePrice > 0) {
                    ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setVisibility(View.VISIBLE);
                } else {
                    ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setVisibility(View.INVISIBLE);

                }
            } else if (StringsKt.contains(tags, Constants.Tags.INSTANCE.getPRODUCT_WITH_SWATCHES(), false)) {
                ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setBackground(holder.itemView.getResources().getDrawable(R.drawable.drawable_rounded_corner_layout_nine));
                AppCompatButton appCompatButton = (AppCompatButton) holder.itemView.findViewById(R.id.button);
                ButtonStyler.setTextColor(appCompatButton, holder.itemView.getResources().getColor(R.color.colorBlack));
                ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setText(holder.itemView.getResources().getString(R.string.title_select_shade_collection));
                ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setVisibility(View.VISIBLE);

            } else if (StringsKt.contains(tags, Constants.Tags.INSTANCE.getGIFT_CARD(), false)) {
                ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setBackground(holder.itemView.getResources().getDrawable(R.drawable.drawable_rounded_corner_layout_nine));
                AppCompatButton appCompatButton = (AppCompatButton) holder.itemView.findViewById(R.id.button);
                ButtonStyler.setTextColor(appCompatButton, holder.itemView.getResources().getColor(R.color.colorWhite));
                ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setText(holder.itemView.getResources().getString(R.string.title_select_value_collection));
                ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setVisibility(View.VISIBLE);

            } else if (StringsKt.contains(tags, Constants.Tags.INSTANCE.getPRODUCT_WITH_SELECTION(), false)) {
                ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setBackground(holder.itemView.getResources().getDrawable(R.drawable.drawable_rounded_corner_layout_nine));
                AppCompatButton appCompatButton = (AppCompatButton) holder.itemView.findViewById(R.id.button);
                ButtonStyler.setTextColor(appCompatButton, holder.itemView.getResources().getColor(R.color.colorWhite));
                ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setText(holder.itemView.getResources().getString(R.string.title_choose_product_collection));
                ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setVisibility(View.VISIBLE);

            } else if (StringsKt.contains(tags, Constants.Tags.INSTANCE.getGWP(), false)) {
                ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setVisibility(View.INVISIBLE);

            } else {
                // Default branch for products with none of the known tags. With exactly one
                // variant, a quantity above the threshold gives "shop now", while a quantity at or
                // below it, or missing, gives "notify me". For example, with threshold 0, 4.0
                // shows "shop now" and 0.0 shows "notify me". A null list, an empty list or
                // several variants give "shop now" with no stock check.
                boolean hasVariants = false;
                if (productList != null) {
                    ArrayList<Variants> productVariants = productList.getVariants();
                    if (productVariants != null) {
                        hasVariants = true;
                    }
                }
                if (hasVariants && productList != null && productList.getVariants() != null && productList.getVariants().size() == 1) {
                    ArrayList<Variants> productVariants = productList.getVariants();
                    Variants productVariants1 = productVariants.get(0);
                    if (productVariants1 != null && productVariants1.getInventory_quantity() != null) {
                        Double quantityStr = productVariants1.getInventory_quantity();
                        // intValue truncates, so 0.9 becomes 0 and is out of stock at the default
                        // threshold.
                        int quantity = quantityStr != null ? quantityStr.intValue() : 0;
                        if (quantity > this.outOfStockThreshold) {
                            ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setBackground(holder.itemView.getResources().getDrawable(R.drawable.drawable_rounded_corner_layout_nine));
                            AppCompatButton appCompatButton = (AppCompatButton) holder.itemView.findViewById(R.id.button);
                            ButtonStyler.setTextColor(appCompatButton, holder.itemView.getResources().getColor(R.color.colorWhite));
                            ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setText(holder.itemView.getResources().getString(R.string.title_shop_now_collection));
                            ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setVisibility(View.VISIBLE);
                        } else {
                            ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setBackground(holder.itemView.getResources().getDrawable(R.drawable.drawable_button_collection_out_of_stock));
                            AppCompatButton appCompatButton = (AppCompatButton) holder.itemView.findViewById(R.id.button);
                            ButtonStyler.setTextColor(appCompatButton, holder.itemView.getResources().getColor(R.color.colorPrimaryDark));
                            ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setText(holder.itemView.getResources().getString(R.string.title_notify_me));
                            ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setVisibility(View.VISIBLE);
                        }
                    } else {
                        ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setBackground(holder.itemView.getResources().getDrawable(R.drawable.drawable_button_collection_out_of_stock));
                        AppCompatButton appCompatButton = (AppCompatButton) holder.itemView.findViewById(R.id.button);
                        ButtonStyler.setTextColor(appCompatButton, holder.itemView.getResources().getColor(R.color.colorPrimaryDark));
                        ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setText(holder.itemView.getResources().getString(R.string.title_notify_me));
                        ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setVisibility(View.VISIBLE);
                    }
                } else {
                    ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setBackground(holder.itemView.getResources().getDrawable(R.drawable.drawable_rounded_corner_layout_nine));
                    AppCompatButton appCompatButton = (AppCompatButton) holder.itemView.findViewById(R.id.button);
                    ButtonStyler.setTextColor(appCompatButton, holder.itemView.getResources().getColor(R.color.colorWhite));
                    ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setText(holder.itemView.getResources().getString(R.string.title_shop_now_collection));
                    ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setVisibility(View.VISIBLE);
                }
            }
        } else {
            ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(SimpleHolderNine holder, int position) {
        // A null content list or entry carries through as a null product. The later steps then
        // bind a placeholder image, hide the button through bindButtonState and set null tags.
        ContentData productList = contents != null ? contents.get(position) : null;
        Product product = productList != null ? productList.getProduct_json() : null;

        Image image = product != null ? product.getImage() : null;
        // skipMemoryCache(true) keeps this image out of Glide's memory cache, so each bind loads
        // it again. The placeholder shows while loading and when the image or its src is null.
        Glide.with(holder.itemView.getContext()).load(image != null ? image.getSrc() : null).skipMemoryCache(true).placeholder(R.drawable.ic_placeholder).into((AppCompatImageView) holder.itemView.findViewById(R.id.imageview));

        Variants productVariants = product != null && product.getVariants() != null && !product.getVariants().isEmpty() ? product.getVariants().get(0) : null;
        // comma separated product tags; a sold-out marker is added when the only variant is out of stock
        String tags = product != null ? product.getTags() : null;
        // The tags are split on commas with limit 0, so every part is kept, then normalized by
        // TagHelper and copied into a mutable list. When a step's result is not an ArrayList, the
        // instanceof checks pass null on, and then no sold-out marker is added.
        List<String> splitTags = tags != null ? StringsKt.split(tags, new String[]{","}, false, 0) : null;
        ArrayList<String> normalizedTags = TagHelper.INSTANCE.normalize(splitTags instanceof ArrayList ? (ArrayList<String>) splitTags : null);
        List<String> copiedTags = normalizedTags != null ? CollectionsKt.toMutableList(normalizedTags) : null;
        ArrayList<String> productTagArray = copiedTags instanceof ArrayList ? (ArrayList<String>) copiedTags : null;
        System.out.println("Variant " + (product != null && product.getVariants() != null ? product.getVariants().size() : null));

        // Only products with exactly one variant take the stock path. For example, with threshold
        // 0 a quantity of 3.0 goes to bindButtonState, while 0.0 or a null quantity goes to
        // showOutOfStock. Products with zero or several variants go straight to bindButtonState.
        if (productVariants != null && product.getVariants() != null && product.getVariants().size() ==  1) {
            if (productVariants.getInventory_quantity() != null) {
                Double inventory_quantity = productVariants.getInventory_quantity();
                if ((int) inventory_quantity.doubleValue() > this.outOfStockThreshold) {
                    bindButtonState(product, holder);
                } else {
                    if (productTagArray != null) {
                        productTagArray.add(Constants.TagsForUi.INSTANCE.getSOLD_OUT());
                    }
                    showOutOfStock(product, holder, productVariants);
                }
            } else {
                if (productTagArray != null) {
                    productTagArray.add(Constants.TagsForUi.INSTANCE.getSOLD_OUT());
                }
                showOutOfStock(product, holder, productVariants);
            }
        } else {
            bindButtonState(product, holder);
        }

        ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setTag(R.string.tag_collection, product);
        ((AppCompatButton) holder.itemView.findViewById(R.id.button)).setOnClickListener(this.onClickListener);

        // The card and its button share the adapter's listener. The tags below tell the listener
        // which product, section and position were tapped; the position is the one at bind time.
        holder.itemView.setOnClickListener(this.onClickListener);
        holder.itemView.setTag(R.string.tag_adapter_layout_nine, productList);
        holder.itemView.setTag(R.string.tag_product_name, product != null ? product.getTitle() : null);
        holder.itemView.setTag(R.string.tag_layout_type, this.layoutType);
        holder.itemView.setTag(R.string.tag_index, position);
        holder.itemView.setTag(R.string.tag_main_item_view_index, this.mainItemIndex);
        holder.itemView.setTag(R.string.tag_section_title, this.sectionTitle);
        holder.itemView.setTag(R.string.tag_handle, product != null ? product.getHandle() : null);
    }


    @Override
    public SimpleHolderNine onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context with attachToRoot false, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout_nine, parent, false);
        return new SimpleHolderNine(view);
    }

    /**
     * On failure the threshold keeps its current value, 0 unless an earlier update set it.
     */
    @Override
    public void onFailure() {
    }

    /**
     * Reads the out-of-stock key from Remote Config. A blank value leaves the threshold unchanged.
     * No notify call is made, so cards already bound keep their buttons until they are bound
     * again.
     */
    @Override
    public void onUpdateNeeded(FirebaseRemoteConfig firebaseRemoteConfig) {
        FirebaseRemoteConfigValue quantity =
            firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.INSTANCE.getKEY_OUT_OF_STOCK());

        if (quantity.asString() != null && StringsKt.trim(quantity.asString()).toString().length() > 0) {
            this.outOfStockThreshold = quantity.asLong();
        }
    }
}
