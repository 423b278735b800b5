/*
 * Binds a list of cart products into RecyclerView rows, each showing the product image, the
 * product title, the first variant's title and price, and the quantity. The list may be null; the
 * adapter then reports zero rows, so RecyclerView never asks it to bind one. Rows are inflated
 * from adapter_cart_choose_address_screen and wrapped in CartItemViewHolder, and binding looks
 * each view up by id on every call.
 */
package app.cart.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.product.Image;
import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.entity.product.Product;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import app.address.CartItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class CartChooseAddressAdapter extends RecyclerView.Adapter<CartItemViewHolder> {
    public final View.OnClickListener clickListener;
    public final ArrayList<Product> products;

    public CartChooseAddressAdapter(View.OnClickListener appCompatActivity, ArrayList<Product> arrayList) {
        Intrinsics.checkNotNullParameter(appCompatActivity, "appCompatActivity");
        this.clickListener = appCompatActivity;
        this.products = arrayList;
    }

    @Override
    public int getItemCount() {
        ArrayList<Product> productList = this.products;
        return productList != null ? productList.size() : 0;
    }

    @Override
    public void onBindViewHolder(CartItemViewHolder cartItemViewHolder, int i) {
        Intrinsics.checkNotNullParameter(cartItemViewHolder, "holder");
        ArrayList<Product> arrayList = this.products;
        Product product = arrayList != null ? arrayList.get(i) : null;
        View view = cartItemViewHolder.itemView;
        // imageSrc stays null when the product or its image is missing.
        RequestManager requestManager = Glide.with(view.getContext());
        String imageSrc = null;
        if (product != null) {
            Image image = product.getImage();
            if (image != null) {
                imageSrc = image.getSrc();
            }
        }
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) requestManager.load(imageSrc).centerCrop()).skipMemoryCache(true)).placeholder(R.drawable.ic_placeholder)).into((AppCompatImageView) cartItemViewHolder.itemView.findViewById(R.id.image_view_product));
        String price = null;
        Product firstProduct;
        ArrayList<Variants> variantList;
        // The first variant supplies the title and price shown
        Variants firstVariant = (arrayList == null || (firstProduct = arrayList.get(i)) == null || (variantList = firstProduct.getVariants()) == null) ? null : variantList.get(0);
        View findViewById = cartItemViewHolder.itemView.findViewById(R.id.textview_product_title);
        ((TextView) findViewById).setText(product != null ? product.getTitle() : null);
        View findViewById2 = cartItemViewHolder.itemView.findViewById(R.id.textview_variant_title);
        ((TextView) findViewById2).setText(firstVariant != null ? firstVariant.getTitle() : null);
        View findViewById3 = cartItemViewHolder.itemView.findViewById(R.id.textview_variant_price);
        // The price text is a fixed prefix plus the variant's price string; for example, a price
        // of "499" gives "Rs. 499".
        StringBuilder sb = new StringBuilder();
        sb.append("Rs. ");
        if (firstVariant != null) {
            price = firstVariant.getPrice();
        }
        sb.append(price);
        ((TextView) findViewById3).setText(sb.toString());
        View findViewById4 = cartItemViewHolder.itemView.findViewById(R.id.textview_quantity);
        ((TextView) findViewById4).setText("Qty: " + (product != null ? product.getQuantity() : null));
    }

    @Override
    public CartItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the row to the parent itself, while
        // passing the parent still lets the layout's params resolve against it.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_cart_choose_address_screen, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new CartItemViewHolder(inflate);
    }
}
