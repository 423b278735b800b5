/*
 * Binds out-of-stock cart products into RecyclerView rows showing the image, the title, the first
 * variant's price and a fixed "Out of stock" label. Unlike CartChooseAddressAdapter, it requires a
 * non-null product list at construction and a non-null element at each position, and it fails fast
 * at bind time otherwise. Rows are inflated from adapter_out_of_stock and wrapped in
 * CartItemViewHolder.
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

public final class OutOfStockAdapter extends RecyclerView.Adapter<CartItemViewHolder> {
    public final View.OnClickListener clickListener;
    public final ArrayList<Product> products;

    /**
     * The list is kept by reference, so later changes to it show in the rows only after the caller
     * notifies the adapter.
     */
    public OutOfStockAdapter(View.OnClickListener appCompatActivity, ArrayList<Product> arrayList) {
        Intrinsics.checkNotNullParameter(appCompatActivity, "appCompatActivity");
        Intrinsics.checkNotNullParameter(arrayList, "products");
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
        Product product = this.products.get(i);
        Intrinsics.checkNotNullExpressionValue(product, "products[position]");
        Product product2 = product;
        View view = cartItemViewHolder.itemView;
        RequestManager requestManager = Glide.with(view.getContext());
        Image image = product2.getImage();
        String price = null;
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) requestManager.load(image != null ? image.getSrc() : null).centerCrop()).skipMemoryCache(true)).placeholder(R.drawable.ic_placeholder)).into((AppCompatImageView) cartItemViewHolder.itemView.findViewById(R.id.image_view_product));
        ArrayList<Variants> variants = this.products.get(i).getVariants();
        Variants variants2 = variants != null ? variants.get(0) : null;
        View findViewById = cartItemViewHolder.itemView.findViewById(R.id.textview_product_title);
        ((TextView) findViewById).setText(product2.getTitle());
        View findViewById2 = cartItemViewHolder.itemView.findViewById(R.id.textview_variant_price);
        // For example, a first-variant price of "650" yields "Rs. 650".
        StringBuilder sb = new StringBuilder();
        sb.append("Rs. ");
        if (variants2 != null) {
            price = variants2.getPrice();
        }
        sb.append(price);
        ((TextView) findViewById2).setText(sb.toString());
        View findViewById3 = cartItemViewHolder.itemView.findViewById(R.id.textView_oos);
        ((TextView) findViewById3).setText("Out of stock");
    }

    @Override
    public CartItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_out_of_stock, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new CartItemViewHolder(inflate);
    }
}
