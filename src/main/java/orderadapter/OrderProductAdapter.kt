package orderadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.placedorder.Product
import com.bumptech.glide.Glide

/**
 * The products of a placed order on the order-placed screen: image, title and quantity of each.
 * It is given either the placed order's products or, for a thank-you body, the cart's products;
 * the other list is null. A raid (loot) order's products are shown the same way.
 */
class OrderProductAdapter(
    private val context: Context,
    private val placedProducts: ArrayList<Product>?,
    private val cartProducts: ArrayList<com.app.sugarcosmetics.entity.product.Product>?,
    private val isLoot: Boolean?
) : RecyclerView.Adapter<OrderProductAdapter.ProductViewHolder>() {

    class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image_view_order_product)
        val title: TextView = view.findViewById(R.id.text_view_order_product_title)
        val quantity: TextView = view.findViewById(R.id.text_view_order_product_quantity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder =
        ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_order_product, parent, false))

    override fun getItemCount(): Int = placedProducts?.size ?: cartProducts?.size ?: 0

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val placed = placedProducts?.get(position)
        val cart = if (placed == null) cartProducts?.get(position) else null
        holder.title.text = placed?.title ?: cart?.title
        holder.quantity.text = "Qty: ${placed?.quantity ?: cart?.quantity ?: 1}"
        Glide.with(context).load(placed?.image?.src ?: cart?.image?.src)
            .placeholder(R.drawable.ic_placeholder).into(holder.image)
    }
}
