package app.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.adapters.WishListDiffUtil
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.searchscreen.UpdateSearchScreenActivity
import com.bumptech.glide.Glide

/**
 * The wishlisted products row of the search screen: image and title of each product. A tap on a card goes to the
 * activity, which reads the product and its position from the card's tags and opens it.
 */
class WishListAdapter(private val activity: UpdateSearchScreenActivity) :
    ListAdapter<GetWishListResponseBody, WishListAdapter.ViewHolder>(WishListDiffUtil.getDiffCallback()) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_search_wishlist, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.findViewById<TextView>(R.id.textview_product_title).text = item.title
        Glide.with(holder.itemView.context).load(item.image?.src).placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<ImageView>(R.id.image_view_product))
        holder.itemView.setTag(R.string.tag_wish_list_item, item)
        holder.itemView.setTag(R.string.tag_wish_list_item_position, position)
        holder.itemView.setOnClickListener { v ->
            val current = holder.adapterPosition
            if (current != RecyclerView.NO_POSITION) {
                v.setTag(R.string.tag_wish_list_item_position, current)
                activity.onClick(v)
            }
        }
    }
}
