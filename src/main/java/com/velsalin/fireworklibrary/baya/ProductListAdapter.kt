/*
 * Binds products to recycler rows, and tells the listener which row was clicked. ListAdapter keeps
 * the current list and diffs each submitted list with ProductDiffCallback. Binding fills the name,
 * price, first image and availability state of each row. A click stores the holder's current
 * position as a string tag, and onProductClick parses that tag and passes it to onItemVisible. The
 * price text comes from formatUnitLabel.
 */
package com.velsalin.fireworklibrary.baya

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.utils.Util
import com.velsalin.fireworklibrary.views.OnItemClickedListener

/**
 * Shows products as rows; a row click passes the row's current position to the listener.
 */
class ProductListAdapter(private val fragment: Fragment,
                         private val onItemClickedListener: OnItemClickedListener)
    : ListAdapter<Product, RecyclerView.ViewHolder>(ProductDiffCallback()) {

    /**
     * Holds one row's views, looked up once when the row is inflated so that binding does not
     * search the view tree again.
     */
    class ProductViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val captionView: TextView = v.findViewById(R.id.product_name)
        /**
         * clipToOutline clips the image to the view's outline, so the picture keeps the shape of
         * that outline.
         */
        val imageView: ImageView = v.findViewById<ImageView>(R.id.product_image).apply {
            clipToOutline = true
        }
        val availabilityView = v.findViewById<TextView>(R.id.sold_out)
        val priceView: TextView = v.findViewById<TextView>(R.id.price)
    }

    /**
     * The Glide request is tied to the fragment's lifecycle, and the placeholder shows until the
     * center-cropped image is loaded.
     */
    fun loadImage(view: ImageView, imageUrl: String) {
        Glide.with(fragment)
            .load(imageUrl)
            .transform(CenterCrop())
            .placeholder(R.drawable.fw_ic_dummy_product)
            .into(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val product = getItem(position)

        // onCreateViewHolder only ever returns ProductViewHolder, so every row passes this check.
        if(holder is ProductListAdapter.ProductViewHolder) {
            // the position is kept as the tag and read back on click
            holder.itemView.tag = position.toString()
            // On click the tag is refreshed with the holder's current position and read back.
            holder.itemView.setOnClickListener { v ->
                val current = holder.adapterPosition
                // The position is read at click time rather than bind time because rows can move
                // after a diff without being rebound; NO_POSITION clicks, such as on a row being
                // removed, are dropped.
                if (current != RecyclerView.NO_POSITION) {
                    v.tag = current.toString()
                    onProductClick(v)
                }
            }
            holder.captionView.text = product.name
            holder.priceView.text = formatUnitLabel(product)
            // Only the first image is shown; the else branch still calls loadImage so a recycled
            // row does not keep the previous product's request.
            if(product.images.isNotEmpty()) {
                loadImage(holder.imageView, product.images[0].imageUrl)
            } else {
                loadImage(holder.imageView, "")
            }
            // Each state is set in both directions because rows are recycled. A disabled item view
            // does not deliver clicks, so sold-out rows ignore taps.
            holder.captionView.alpha = if(product.isAvailable) 1.0f else 0.5f
            holder.priceView.alpha = if(!product.isAvailable) 0.5f else 1.0f
            holder.itemView.isEnabled = product.isAvailable
            holder.availabilityView.visibility = if (product.isAvailable) View.GONE else View.VISIBLE
        }
    }

    // uses the first unit that has a price label, or a price and currency to format
    fun formatUnitLabel(product: Product): String {
        product.optionUnitsHashMap.size
        // Units are checked in order. A unit with formattedPrice wins at once; otherwise a unit
        // needs both price and currencyCode. For example, units [no price] and [9.5, "USD"] give
        // Util.formatPrice(9.5, "USD"), or "9.5" if that returns null. With no qualifying unit the
        // result is "".
        product.units.forEach {
            if(it.formattedPrice != null) {
                return it.formattedPrice ?: ""
            } else if(it.price != null && it.currencyCode != null) {
                val price = it.price?.toDouble() ?: 0.0
                return Util.formatPrice(price, it.currencyCode ?: "") ?: price.toString()
            }
        }
        return ""
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fw_product_list_item, parent, false)
        return ProductViewHolder(view)
    }

    /**
     * A tag that is missing, not a String or not a number is ignored, and the exception from toInt
     * is swallowed.
     */
    private fun onProductClick(v: View) {
        val tag = v.tag
        if (tag != null && tag is String) {
            try {
                val productIndex = tag.toInt()
                onItemClickedListener.onItemVisible(productIndex)
            } catch (e: Exception) {
                e.toString()
            }
        }
    }

    private class ProductDiffCallback : DiffUtil.ItemCallback<Product>() {
        override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean {
            // Because availability is part of identity, a product that changes availability is
            // diffed as a removal plus an insertion rather than as a changed row.
            return oldItem.id == newItem.id && oldItem.isAvailable == newItem.isAvailable
        }

        override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean {
            // Contents are compared with Product's equals.
            return oldItem == newItem
        }

    }

}
