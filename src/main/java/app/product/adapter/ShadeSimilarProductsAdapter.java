/*
 * Fills similar-product cards for SwatchesShadeActivity: title, whole-rupee prices, a discount
 * percentage, a rounded image and a cart button whose label depends on the product's sugar type.
 * Wishlist and cart taps go to a listener passed in by the caller. That listener gets the product
 * and position back from tags set during binding. A tap on the card itself logs the click to two
 * analytics trackers, opens ProductScreenActivity for that product and finishes the current
 * activity.
 */
package app.product.adapter;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.holders.CollectionViewHolder;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.entity.product.Image;
import com.app.sugarcosmetics.entity.product.SimilarProduct;
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity;
import com.app.sugarcosmetics.productscreen.activity.SwatchesShadeActivity;
import com.bumptech.glide.Glide;

import analytics.AnalyticsTracker2;
import analytics.AnalyticsTracker3;

import format.PercentFormatter;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import styling.ButtonStyler;


public final class ShadeSimilarProductsAdapter extends RecyclerView.Adapter<CollectionViewHolder> {
    public final ArrayList<SimilarProduct> products;
    /**
     * This shared listener handles the wishlist icon and the cart button of every row. It tells
     * rows apart only through the view tags set in onBindViewHolder.
     */
    public View.OnClickListener clickListener;
    public final SwatchesShadeActivity activity;
    /**
     * screenName and sourceName are forwarded unchanged to both analytics calls on a card tap.
     */
    public String screenName;
    public String sourceName;

    public ShadeSimilarProductsAdapter(@NotNull SwatchesShadeActivity context, ArrayList<SimilarProduct> products,
                                   View.OnClickListener clickListener, String screeName, String sourceName) {
        this.activity = context;
        this.products = products;
        this.clickListener = clickListener;
        this.screenName = screeName;
        this.sourceName = sourceName;

    }

    @Override
    public int getItemCount() {
        return products != null ? products.size() : 0;
    }

    /**
     * Logs to both trackers with the same arguments, then starts the product screen with the
     * handle and the product id as extras. For a null model the handle is null and the id is the
     * text form of null.
     */
    private void onSimilarProductClick(View view, SimilarProduct model, int position) {
        AnalyticsTracker3.INSTANCE.trackSimilarProductClick(activity, sourceName, screenName, position, model != null ? model.getTitle() : null, model != null ? model.getVariant_title() : null);
        AnalyticsTracker2.INSTANCE.logSimilarProductClick(activity, sourceName, screenName, position, model != null ? model.getTitle() : null, model != null ? model.getVariant_title() : null);
        Intent intent = new Intent(activity, ProductScreenActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(Constants.Bundle.INSTANCE.getHandle(), model != null ? model.getHandle() : null);
        bundle.putString("id",String.valueOf(model != null ? model.getProduct_id() : null));
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Finishing after startActivity removes the shade screen from the back stack, so Back from
        // the new product screen skips it.
        activity.finish();
    }

    @Override
    public void onBindViewHolder(@NotNull CollectionViewHolder holder, int position) {
        // item is null only when the list itself is null, and then getItemCount returns 0, so no
        // rows are bound.
        SimilarProduct item = products != null ? products.get(position) : null;
        String currentPrice = item != null ? item.getProduct_price() : null;
        String comparePrice = item != null ? item.getCompare_at_price() : null;
        holder.getTitleText().setText(item != null ? item.getTitle() : null);
        if (comparePrice != null) {
            // The price string is parsed as a double and cast to int, which truncates: "499.99"
            // shows as "₹499". A non-numeric string throws NumberFormatException.
            holder.getComparePriceText().setText("₹" + (item != null && item.getCompare_at_price() != null ? Integer.valueOf((int) Double.parseDouble(item.getCompare_at_price())) : null));
        } else {
            holder.getComparePriceText().setText("");
        }
        holder.getPriceText().setText("₹" + (item != null && item.getProduct_price() != null ? Integer.valueOf((int) Double.parseDouble(item.getProduct_price())) : null));
        // The discount appears only when both prices are present and the compare price is above
        // zero, which keeps the division below from dividing by zero. Otherwise the label is
        // hidden with GONE.
        if ((item != null ? item.getCompare_at_price() : null) != null && currentPrice != null && comparePrice != null && Double.parseDouble(comparePrice) > 0) {
            // Percent off relative to the compare price: compare 500 and current 400 give (100 ×
            // 100) / 500 = 20.0, which PercentFormatter then turns into text.
            double discount = (((Double.parseDouble(comparePrice) - (Double.parseDouble(currentPrice))) * 100) / (Double.parseDouble(comparePrice)));
            holder.getDiscountText().setText("(" + PercentFormatter.format(discount) + "% Off)");
            holder.getDiscountText().setVisibility(View.VISIBLE);
        } else {
            holder.getDiscountText().setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(clickListener);
        holder.itemView.findViewById(R.id.image_view_wish_list).setOnClickListener(clickListener);
        holder.itemView.findViewById(R.id.button_similar_product_add_to_cart).setOnClickListener(clickListener);
        // Tags are keyed by string resource ids so that one view can carry several values. The
        // cart button carries both the product and its position for clickListener to read.
        holder.itemView.findViewById(R.id.image_view_wish_list).setTag(R.string.tag_similar_product_wish_list, item);
        holder.itemView.findViewById(R.id.button_similar_product_add_to_cart).setTag(R.string.tag_similar_product_add_to_cart, item);
        holder.itemView.findViewById(R.id.button_similar_product_add_to_cart).setTag(R.string.position_similar, position);
        Image image = item != null ? item.getImage() : null;
        // The corner radius comes from the eight_dp dimension in pixels. The memory cache is
        // skipped, and the placeholder drawable shows while the image loads.
        Glide.with(holder.itemView.getContext())
                .load(image != null ? image.getSrc() : null)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.eight_dp))))
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_placeholder)
                .into((AppCompatImageView) holder.itemView.findViewById(R.id.image_view_collection));

        // This replaces the clickListener set on itemView earlier in this method, so a tap on the
        // card itself goes to onSimilarProductClick.
        holder.itemView.setOnClickListener(v -> onSimilarProductClick(v, item, position));

        bindCartButton(item, holder);
    }

    /**
     * Picks the button label from sugar_type: 0 means add to cart, 1 select shade, 3 select value
     * and 2 choose product, all in white and visible. A null type hides the button with INVISIBLE,
     * which keeps its space. Any other value leaves the button's text and visibility as the
     * recycled view last had them.
     */
    public final void bindCartButton(SimilarProduct item, @NonNull CollectionViewHolder holder) {
        Integer sugarType = item != null ? item.getSugar_type() : null;
        if (sugarType != null) {
            if (sugarType == 0) {
                ButtonStyler.setTextColor((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart), holder.itemView.getResources().getColor(R.color.colorWhite));
                ((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setText(holder.itemView.getResources().getString(R.string.title_add_to_cart_collection));
                ((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setVisibility(View.VISIBLE);
            } else if (sugarType == 1) {
                ButtonStyler.setTextColor((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart), holder.itemView.getResources().getColor(R.color.colorWhite));
                ((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setText(holder.itemView.getResources().getString(R.string.title_select_shade_collection));
                ((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setVisibility(View.VISIBLE);
            } else if (sugarType == 3) {
                ButtonStyler.setTextColor((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart), holder.itemView.getResources().getColor(R.color.colorWhite));
                ((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setText(holder.itemView.getResources().getString(R.string.title_select_value_collection));
                ((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setVisibility(View.VISIBLE);
            } else if (sugarType == 2) {
                ButtonStyler.setTextColor((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart), holder.itemView.getResources().getColor(R.color.colorWhite));
                ((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setText(holder.itemView.getResources().getString(R.string.title_choose_product_collection));
                ((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setVisibility(View.VISIBLE);
            }
        } else {
            ((AppCompatTextView) holder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setVisibility(View.INVISIBLE);
        }
    }

    @NotNull
    @Override
    public CollectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_similar_products, parent, false);
        return new CollectionViewHolder(v);
    }
}
