package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.CartMaxQty
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.homescreen.view.fragments.CartFragment
import com.bumptech.glide.Glide

/**
 * The bag's products, one row each with its picture, shade, price and quantity. A tap on the picture
 * (the product's page), on the quantity, on remove, on move to wishlist or on a kit's "choose product"
 * reaches the host (the bag fragment if one is set, else the activity) with the product as the view's
 * tag_clicked_product and the bag's limits as tag_clicked_cart_qty_max.
 */
class CartProductAdapter(
    private val activity: AppCompatActivity,
    private val cartMaxQty: CartMaxQty?,
    private val products: ArrayList<Product>
) : RecyclerView.Adapter<CartProductAdapter.ProductViewHolder>() {

    private var cartFragment: CartFragment? = null

    /** A quantity picked for the product that the view carries. */
    interface ValueChangeListener {
        fun onValueChanged(value: Int, currentData: View, isSelected: Boolean)
    }

    /** A host of the bag's rows: reloads the bag after a row changed it. */
    interface CartItemListener {
        fun getCartDetail()
    }

    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun setCartFragment(cartFragment: CartFragment) {
        this.cartFragment = cartFragment
    }

    fun currentProducts(): List<Product> = products

    /** Shows the bag's products of a new cart response. */
    fun setProducts(list: ArrayList<Product>?) {
        products.clear()
        list?.let { products.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder =
        ProductViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_cart_product, parent, false))

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = products[position]
        val variant = product.variants?.getOrNull(0)
        val view = holder.itemView
        Glide.with(activity).load(product.image?.src).placeholder(R.drawable.ic_placeholder)
            .into(view.findViewById<ImageView>(R.id.image_view_cart_product))
        view.findViewById<TextView>(R.id.textview_product_title).text = product.title
        view.findViewById<TextView>(R.id.textview_variant_title).text = variant?.title ?: ""
        view.findViewById<TextView>(R.id.textview_variant_price).text =
            activity.getString(R.string.cart_price, variant?.price ?: product.price ?: "")
        val listener: View.OnClickListener? = cartFragment ?: activity as? View.OnClickListener
        // A kit's row lists its chosen products (the bag fragment opens them on "choose product").
        view.findViewById<View>(R.id.text_choose_product).visibility =
            if (product.product_options_kit.isNullOrEmpty()) View.GONE else View.VISIBLE
        for (id in intArrayOf(R.id.image_view_cart_product, R.id.layout_textview_quantity, R.id.image_view_delete, R.id.button_move_to_wishlist, R.id.text_choose_product)) {
            view.findViewById<View>(id).apply {
                setTag(R.string.tag_clicked_product, product)
                setTag(R.string.tag_clicked_cart_qty_max, cartMaxQty)
                setOnClickListener(listener)
            }
        }
        // Moving to the wishlist is offered on the bag tab, whose fragment handles it.
        view.findViewById<View>(R.id.button_move_to_wishlist).visibility = if (cartFragment != null) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.layout_textview_quantity).text =
            activity.getString(R.string.cart_quantity, product.quantity ?: 1)
    }
}
