/*
 * Fills product cards for the streaming player: title, variant, prices with a rupee sign, shade
 * count, image, and an action button whose look and label depend on the product's sugar type. Taps
 * on the card and on the button both go to the player activity, each view carrying the bound
 * Product in a tag under its own key. The share icon logs an analytics event and passes a text
 * with a product link to Navigator.shareShade. bindSugarTypeButton styles the button, and
 * inventoryThreshold picks between the shop-now and notify-me labels for sugar types outside 0 to
 * 4.
 */
package app.streaming.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.sugar_streaming.Product;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingPlayerActivity;
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCategoryViewModel;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Objects;

import analytics.AnalyticsTracker3;

import app.base.FeatureFlags;

import app.navigation.Navigator;

import viewholders.SimpleViewHolder;

import styling.ButtonStyler;

public final class StreamingProductAdapter extends RecyclerView.Adapter<SimpleViewHolder> {
    public final SugarStreamingPlayerActivity context;
    public List<Product> products;
    public final SugarStreamingCategoryViewModel categoriesViewModel;
    public final String videoId;
    /**
     * Stock level a product must exceed to get the shop-now button in the default sugar-type
     * branch; the constructor does not set it, so it starts at 0 and any positive quantity
     * qualifies.
     */
    public long inventoryThreshold;

    public StreamingProductAdapter(SugarStreamingPlayerActivity context, List<Product> productList, SugarStreamingCategoryViewModel categoriesViewModel, String videoId) {
        this.context = context;
        this.products = productList;
        this.categoriesViewModel = categoriesViewModel;
        this.videoId = videoId;
    }

    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SimpleViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sugar_streaming_player_products_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
        Product model = products.get(position);
        String imgUrl = model.getImage();
        String productTitle = model.getTitle();
        // variantTitle and productVariantTitle read the same getter; the first goes to sharing,
        // the second to the text view.
        String variantTitle = model.getVariant_title();
        Integer sugarType = model.getSugar_type();
        String productHandle = model.getHandle();
        String productVariantTitle = model.getVariant_title();
        String compareAtPrice = model.getCompare_at_price();
        String productPrice = model.getProduct_price();
        Integer variants = model.getNo_of_variants();

        ((TextView) holder.itemView.findViewById(R.id.textview_product_title)).setText(productTitle);
        ((TextView) holder.itemView.findViewById(R.id.textview_variant_title)).setText(productVariantTitle);

        // Cleared explicitly when absent so a recycled view does not keep the previous product's
        // compare price.
        if (compareAtPrice != null) {
            ((TextView) holder.itemView.findViewById(R.id.textview_compare_price)).setText("₹" + compareAtPrice);
        } else {
            ((TextView) holder.itemView.findViewById(R.id.textview_compare_price)).setText("");
        }

        ((TextView) holder.itemView.findViewById(R.id.textview_product_price)).setText("₹" + productPrice);
        // A count of 1 gives "1 SHADE", any other count such as 3 gives "3 SHADES", and a null
        // count gives an empty label.
        if (variants != null && variants == 1) {
            ((TextView) holder.itemView.findViewById(R.id.textview_shades)).setText(variants + " SHADE");
        } else
            ((TextView) holder.itemView.findViewById(R.id.textview_shades)).setText(variants != null ? variants + " SHADES" : "");
        // INVISIBLE keeps the space the shades row takes in the layout, unlike GONE.
        if (sugarType != null && sugarType == 0)
            ((LinearLayout) holder.itemView.findViewById(R.id.layout_shades)).setVisibility(View.INVISIBLE);
        else
            ((LinearLayout) holder.itemView.findViewById(R.id.layout_shades)).setVisibility(View.VISIBLE);
        // skipMemoryCache makes Glide bypass its in-memory cache for these images; the placeholder
        // shows until the load completes.
        Glide.with(holder.itemView.getContext())
                .load(imgUrl)
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_placeholder)
                .into(((ImageView) holder.itemView.findViewById(R.id.img_product)));

        // Runs on every bind so a recycled card's button is restyled for the new product, except
        // when the sugar type is null, where the method leaves the button untouched.
        bindSugarTypeButton(model, holder);

        // Card and button both use the activity as listener and carry the same Product, but the
        // two tags are stored under different keys.
        holder.itemView.setOnClickListener(context);
        holder.itemView.setTag(R.string.tag_sugar_streaming_player_product_clicked, model);
        ((AppCompatTextView) holder.itemView.findViewById(R.id.text_button)).setOnClickListener(context);
        ((AppCompatTextView) holder.itemView.findViewById(R.id.text_button)).setTag(R.string.tag_sugar_streaming_player_product_button_clicked, model);
        ((ImageView) holder.itemView.findViewById(R.id.img_share)).setOnClickListener(view -> shareProduct(productTitle, variantTitle, sugarType, productHandle, StreamingProductAdapter.this, view));
    }

    /**
     * Static, with the adapter passed in. String.valueOf turns null fields into the text "null"
     * for the analytics call, and the shared text is the title string from resources, a newline,
     * then the link built from the handle.
     */
    public static void shareProduct(String productTitle, String variantTitle, Integer sugarType, String productHandle, StreamingProductAdapter streamingProductAdapter, View view) {
        AnalyticsTracker3.INSTANCE.trackProductShare(String.valueOf(productTitle), String.valueOf(variantTitle), String.valueOf(sugarType));
        String shareContent = "https://store.example/products/" + productHandle;
        Navigator.INSTANCE.shareShade(streamingProductAdapter.context.getString(R.string.title_share_product) + "\n" + shareContent, streamingProductAdapter.context);
    }

    // Styles the action button according to the product's sugar type.
    public final void bindSugarTypeButton(Product model, @NonNull SimpleViewHolder holder) {
        // A null model or a null sugar type skips the switch entirely, leaving the button as the
        // holder last had it.
        Integer sugarType = model != null ? model.getSugar_type() : null;
        if (sugarType != null) {
            switch (sugarType) {
                // Sugar type 0: the add-to-cart label, swapped for the view-item label when the
                // feature flag is TRUE; Objects.equals treats a null flag as off.
                case 0: {
                    ((AppCompatTextView) holder.itemView.findViewById(R.id.text_button)).setBackground(holder.itemView.getResources().getDrawable(R.drawable.drawable_rounded_corner_collection));
                    ButtonStyler.applyTextColor((AppCompatTextView) holder.itemView.findViewById(R.id.text_button), holder.itemView.getResources().getColor(R.color.colorWhite));
                    ((AppCompatTextView) holder.itemView.findViewById(R.id.text_button)).setText(holder.itemView.getResources().getString(R.string.title_add_to_cart_collection));
                    if (Objects.equals(FeatureFlags.INSTANCE.isEnabled(), Boolean.TRUE))
                        ((AppCompatTextView) holder.itemView.findViewById(R.id.text_button)).setText(holder.itemView.getResources().getString(R.string.title_view_item_collection));
                    // Product price is cut to int, so "0.5" becomes 0 and does not count, while
                    // compare price stays a double, so "0.5" counts. Blank or null text gives
                    // null, and non-numeric text makes parseDouble throw NumberFormatException.
                    Integer productPricee = model != null ? model.getProduct_price() != null && model.getProduct_price().trim().length() > 0 ? (int) Double.parseDouble(model.getProduct_price()) : null : null;
                    Double compareAtPricee = model != null ? model.getCompare_at_price() != null && model.getCompare_at_price().trim().length() > 0 ? Double.parseDouble(model.getCompare_at_price()) : null : null;
                    // && binds tighter than ||, so the button shows if either price is positive:
                    // product "0" with compare "199" is visible, while both "0" is hidden.
                    if (productPricee != null && productPricee > 0 || compareAtPricee != null && compareAtPricee > 0)
                        ((AppCompatTextView) holder.itemView.findViewById(R.id.text_button)).setVisibility(View.VISIBLE);
                    else
                        ((AppCompatTextView) holder.itemView.findViewById(R.id.text_button)).setVisibility(View.INVISIBLE);
                    break;
                }
                // Types 1, 3 and 2 share the white-on-rounded style, differ only in label, and
                // always show the button.
                case 1: {
                    ((AppCompatTextView) holder.itemView.findViewById(R.id.text_button)).setBackground(holder.itemView.getResources().getDrawable(R.drawable.drawable_rounded_corner_collection));
                    ButtonStyler.applyTextColor((AppCompatTextView) holder.itemView.findViewById(R.id.text_button), holder.itemView.getResources().getColor(R.color.colorWhite));
                    ((AppCompatTextView) holder.itemView.findViewById(R.id.text_button)).setText(holder.itemView.getResources().getString(R.string.title_select_shade_collection));
                    ((AppCompatTextView) holder.itemView.findViewById(R.id.text_button)).setVisibility(View.VISIBLE);
                    break;
                }
                case 3: {
                    ((AppCompatTextView) holder.itemView.findViewById(R.id.text_button)).setBackground(holder.itemView.getResources().getDrawable(R.drawable.drawable_rounded_corner_collection));
                    ButtonStyler.applyTextColor((AppCompatTextView) holder.itemView.findViewById(R.id.text_button), holder.itemView.getResources().getColor(R.color.colorWhite));
                    ((AppCompatTextView) holder.itemView.findViewById(R.id.text_button)).setText(holder.itemView.getResources().getString(R.string.title_select_value_collection));
                    ((AppCompatTextView) holder.itemView.findViewById(R.id.text_button)).setVisibility(View.VISIBLE);
                    break;
                }
                case 2: {
                    ((AppCompatTextView) holder.itemView.findViewById(R.id.text_button)).setBackground(holder.itemView.getResources().getDrawable(R.drawable.drawable_rounded_corner_collection));
                    ButtonStyler.applyTextColor((AppCompatTextView) holder.itemView.findViewById(R.id.text_button), holder.itemView.getResources().getColor(R.color.colorWhite));
                    ((AppCompatTextView) holder.itemView.findViewById(R.id.text_button)).setText(holder.itemView.getResources().getString(R.string.title_choose_product_collection));
                    ((AppCompatTextView) holder.itemView.findViewById(R.id.text_button)).setVisibility(View.VISIBLE);
                    break;
                }
                // Type 4 only hides the button; its background and text from an earlier bind
                // remain.
                case 4: {
                    ((AppCompatTextView) holder.itemView.findViewById(R.id.text_button)).setVisibility(View.INVISIBLE);
                    break;
                }
                // Any other type, such as 5 or a negative value, is decided by stock: a quantity
                // above inventoryThreshold shows shop now, otherwise, including a null quantity,
                // the notify-me style with price_color text.
                default:
                    if (model != null ? model.getInventory_quantity() != null : false) {
                        // The check above already proved the quantity non-null, so this yields the
                        // real quantity, unboxed to int.
                        int inventoryQuantity = model != null ? model.getInventory_quantity() != null ? model.getInventory_quantity() : 0 : 0;
                        // With threshold 0, quantity 5 shows shop now, while quantity 0 falls
                        // through to notify me.
                        if (inventoryQuantity > inventoryThreshold) {
                            ((AppCompatTextView) holder.itemView.findViewById(R.id.text_button)).setBackground(holder.itemView.getResources().getDrawable(R.drawable.drawable_rounded_corner_collection));
                            ButtonStyler.applyTextColor((AppCompatTextView) holder.itemView.findViewById(R.id.text_button), holder.itemView.getResources().getColor(R.color.colorWhite));
                            ((AppCompatTextView) holder.itemView.findViewById(R.id.text_button)).setText(holder.itemView.getResources().getString(R.string.title_shop_now_collection));
                            ((AppCompatTextView) holder.itemView.findViewById(R.id.text_button)).setVisibility(View.VISIBLE);
                            // This break leaves the switch, skipping the notify-me styling below.
                            break;
                        }
                    }
                    ((AppCompatTextView) holder.itemView.findViewById(R.id.text_button)).setBackground(holder.itemView.getResources().getDrawable(R.drawable.drawable_rounded_corner_notify_collection));
                    ButtonStyler.applyTextColor((AppCompatTextView) holder.itemView.findViewById(R.id.text_button), holder.itemView.getResources().getColor(R.color.price_color));
                    ((AppCompatTextView) holder.itemView.findViewById(R.id.text_button)).setText(holder.itemView.getResources().getString(R.string.title_notify_me));
                    ((AppCompatTextView) holder.itemView.findViewById(R.id.text_button)).setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return products != null ? products.size() : 0;
    }
}
