/*
 * Shows a scrolling list of recently viewed products, one card per item with title, prices,
 * discount, variant, tag chips, images and an action button. The row count comes from the product
 * list, and onCreateViewHolder inflates each card before onBindViewHolder fills it.
 * onBindViewHolder then hands the action button to bindCartButton for products with stock and to
 * bindOutOfStockButton otherwise. Products, positions and the placeholder image are stored as view
 * tags next to a shared click listener. Taps on the card itself start the product screen, and when
 * a home section is set each bind also sends section analytics.
 */
package app.product.adapter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.base.FeatureFlags
import app.device.TagHelper
import app.device.sizedImageUrl
import app.ui.holders.CollectionViewHolder
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import styling.ButtonStyler
import format.PercentFormatter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import decoration.TagSpacingDecoration
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.homeV2.Section
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Holds a nullable product list that is read but never changed here, plus a listener, screen
 * labels and an optional home Section that callers can set after construction; a non-null section
 * marks rows as home screen content in the analytics calls.
 */
class RecentlyViewedAdapter(
    private val activity: AppCompatActivity,
    private val products: List<RecentlyViewedProduct>?,
    var clickListener: View.OnClickListener?,
    var screenName: String? = null,
    var screenTitle: String? = null,
    var section: Section? = null
) : RecyclerView.Adapter<CollectionViewHolder>() {

    override fun getItemCount(): Int {
        // A null product list counts as empty, so no rows are bound and get is never called on
        // null.
        return products?.size ?: 0
    }

    fun bindCartButton(product: RecentlyViewedProduct?, holder: CollectionViewHolder) {
        // The button label depends on the product's sugar type; unknown types leave it untouched
        when (product?.sugar_type) {
            0 -> {
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).background = activity.resources.getDrawable(
                    R.drawable.drawable_all_round_4dp)
                ButtonStyler.applyStyle(holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart), holder.itemView.resources.getColor(R.color.colorWhite))
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).text =
                    holder.itemView.resources.getString(R.string.title_add_to_cart_collection)
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).visibility = View.VISIBLE
                // When the flag is on, the label is replaced by the view-item text and the price
                // field shows the compare-at price as a whole number, for example "599.0" becomes
                // "₹599", while the discount and strike-through price are hidden.
                if (FeatureFlags.isEnabled() == true) {
                    holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).text =
                        holder.itemView.resources.getString(R.string.title_view_item_collection)
                    holder.discountText.visibility = View.GONE
                    if (product?.compare_at_price != null) {
                        holder.priceText.text = "₹" + product?.compare_at_price?.toDouble()?.toInt()
                    }
                    holder.comparePriceText.visibility = View.GONE
                }
            }
            1 -> {
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).background = activity.resources.getDrawable(
                    R.drawable.drawable_all_round_4dp)
                ButtonStyler.applyStyle(holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart), holder.itemView.resources.getColor(R.color.colorWhite))
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).text =
                    holder.itemView.resources.getString(R.string.title_select_shade_collection)
                // Same flag handling as the first branch, except the select-shade label is kept.
                if (FeatureFlags.isEnabled() == true) {
                    holder.discountText.visibility = View.GONE
                    if (product?.compare_at_price != null) {
                        holder.priceText.text = "₹" + product?.compare_at_price?.toDouble()?.toInt()
                    }
                    holder.comparePriceText.visibility = View.GONE
                }
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).visibility = View.VISIBLE

            }
            3 -> {
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).background = activity.resources.getDrawable(
                    R.drawable.drawable_all_round_4dp)
                ButtonStyler.applyStyle(holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart), holder.itemView.resources.getColor(R.color.colorWhite))
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).text =
                    holder.itemView.resources.getString(R.string.title_select_value_collection)
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).visibility = View.VISIBLE

            }
            2 -> {
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).background = activity.resources.getDrawable(
                    R.drawable.drawable_all_round_4dp)
                ButtonStyler.applyStyle(holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart), holder.itemView.resources.getColor(R.color.colorWhite))
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).text =
                    holder.itemView.resources.getString(R.string.title_choose_product_collection)
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).visibility = View.VISIBLE

            }
            // INVISIBLE keeps the button's space in the layout, so cards with and without a button
            // stay the same height. Values not matched by any branch leave the button exactly as
            // the previous binding of this recycled view set it.
            null -> {
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Marks the button with NOTIFY_ME under tag_product_type; onBindViewHolder clears that tag
     * again for in-stock items, so a recycled view does not carry it over.
     */
    private fun bindOutOfStockButton(holder: CollectionViewHolder) {
        holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).text = "NOTIFY ME"
        holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).visibility = View.VISIBLE
        holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).background = activity.resources.getDrawable(
            R.drawable.drawable_rounded_corner_collection_out_of_stock)
        ButtonStyler.applyStyle(holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart), activity.resources.getColor(R.color.colorAccent))
        holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).setTag(R.string.tag_product_type, Constants.Tags.NOTIFY_ME)
    }

    override fun onBindViewHolder(holder: CollectionViewHolder, position: Int) {
        // position is always below getItemCount, so a null list never reaches this call.
        val product = products?.get(position)
        var productPrice: String? = product?.product_price
        var productCompair: String? = product?.compare_at_price

        holder.titleText.text = product?.title
        if (productCompair != null) {
            holder.comparePriceText.text = "₹" + product?.compare_at_price?.toDouble()?.toInt()
        }
        holder.priceText.text = "₹" + product?.product_price?.toDouble()?.toInt()
        // Hidden first so that a recycled card only shows a discount when this product has one.
        holder.discountText.visibility = View.GONE
        if (product?.compare_at_price != null) {
            productPrice?.let { productPrice ->
                productCompair?.let { productCompair ->
                    if (productCompair.toDouble() > 0) {
                        // Percentage saved relative to the compare price: compare 500 and price
                        // 400 give (100 * 100) / 500 = 20.0, which PercentFormatter formats before
                        // it is wrapped as "(...% Off)". A price above the compare price gives a
                        // negative value.
                        val discount =
                            (((productCompair.toDouble() - productPrice.toDouble()) * 100) / productCompair.toDouble())
                        holder.discountText.text = "(" + PercentFormatter.format(discount) + "% Off)"
                        holder.discountText.visibility = View.VISIBLE

                    }
                }
            }
        }
        System.out.println("RecentlyViewed Conditions: "+(product?.inventory_quantity!=null)+" && "+((product?.inventory_quantity?.compareTo(0) ?: 0)>0)+" && "+(product?.tags!=null)+" && "+(product?.tags?.contains("pre_order",true) == true))

        // A null, zero or negative inventory_quantity sends the card to the notify-me button.
        if (product?.inventory_quantity != null && product.inventory_quantity!! > 0) {
            // Clears the NOTIFY_ME tag that a recycled view may still hold from an out-of-stock
            // product.
            holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).setTag(R.string.tag_product_type, null)
            bindCartButton(product, holder)
        } else  {
            bindOutOfStockButton(holder)
        }
        // A title equal to "default" in any letter case is treated as no variant and shown blank.
        if (product?.variant_title != null && !product?.variant_title.equals("default", ignoreCase = true)) {
            holder.itemView.findViewById<TextView>(R.id.textview_variant_title).text = product?.variant_title
        } else {
            holder.itemView.findViewById<TextView>(R.id.textview_variant_title).text = ""
        }


        // The as? cast gives null instead of throwing when the list is not an ArrayList. A null
        // then hides the tag row.
        val tags = product?.tags?.split(",") as? ArrayList<String>
        // A null tag list stays null through the safe call, and the tag row is then hidden.
        val filteredTags = TagHelper.filterTags(tags)?.toCollection(ArrayList<String>())
        if (filteredTags != null) {
            System.out.println("ProductTag Recently: " + filteredTags)
            holder.itemView.findViewById<RecyclerView>(R.id.recentlyviewed_tags).visibility = View.VISIBLE
            // The spacing decoration is added only the first time; a recycled view that already
            // has an adapter just gets a new one, so decorations do not pile up.
            if (holder.itemView.findViewById<RecyclerView>(R.id.recentlyviewed_tags).adapter == null) {
                holder.itemView.findViewById<RecyclerView>(R.id.recentlyviewed_tags).adapter = TagsAdapter(filteredTags)
                holder.itemView.findViewById<RecyclerView>(R.id.recentlyviewed_tags)
                    ?.addItemDecoration(TagSpacingDecoration())
            } else {
                holder.itemView.findViewById<RecyclerView>(R.id.recentlyviewed_tags).adapter = TagsAdapter(filteredTags)
            }
        }else{
            holder.itemView.findViewById<RecyclerView>(R.id.recentlyviewed_tags).visibility = View.GONE
        }

        // The same listener is set on the card, the wishlist icon and the action button, and the
        // tags set below put the product, its placeholder image view and the position on those
        // views, where a listener can read them with getTag.
        holder.itemView.setOnClickListener(clickListener)
        holder.itemView.findViewById<ImageView>(R.id.image_view_recently_viewed_wish_list)
            .setOnClickListener(clickListener)
        holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart)
            .setOnClickListener(clickListener)
        holder.itemView.findViewById<ImageView>(R.id.image_view_recently_viewed_wish_list)
            .setTag(R.string.tag_recently_viewed_wish_list, product)
        holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart)
            .setTag(R.string.tag_recently_viewed_add_to_cart, product)
        holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart)
            .setTag(
                R.string.tag_recently_viewed_add_to_cart_item_image,
                holder.itemView.findViewById<AppCompatImageView>(R.id.recently_viewed_image_view_collection_placeholder)
            )
        holder.itemView.findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart)
            .setTag(R.string.position_recently, position)

        // Both image views load the same product image with eight_dp rounded corners.
        // skipMemoryCache(true) makes each load skip Glide's memory cache.
        Glide.with(holder.itemView.context)
            .load(product?.image)
            .skipMemoryCache(true)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(holder.itemView.context.resources.getDimensionPixelSize(
                R.dimen.eight_dp
            ))))
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.recently_viewed_image_view_collection))

        Glide.with(holder.itemView.context)
            .load(product?.image)
            .skipMemoryCache(true)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(holder.itemView.context.resources.getDimensionPixelSize(
                R.dimen.eight_dp
            ))))
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.recently_viewed_image_view_collection_placeholder))

        // Items shown inside a home screen section report an impression for that section
        section?.let {
            System.out.println("Section: "+it)
            AnalyticsTracker3.trackSectionItem(activity, section?.layoutType, section?.contentData?.getOrNull(0)?.mediaUrl?.sizedImageUrl(),section?.contentData?.getOrNull(0)?.mediaUrl, position, section?.sequence, section?.title, "product", product?.title)
            AnalyticsTracker2.trackSectionProduct(activity, section?.layoutType, section?.contentData?.getOrNull(0)?.mediaUrl?.sizedImageUrl(),section?.contentData?.getOrNull(0)?.mediaUrl, position, section?.sequence, section?.title, "product", screenTitle)
        }
        holder.itemView.setOnClickListener(clickListener)
        // This lambda replaces the listener on the card view, so tapping the card records the tap
        // and opens the product screen. The wishlist icon and the action button keep
        // clickListener.
        holder.itemView.setOnClickListener {
            // section?.let { true } is non-null exactly when section is set, which selects "Home
            // Screen" as the source label.
            AnalyticsTracker3.trackProductTap(activity, if (section?.let { true } != null) "Home Screen" else "Product Screen", product?.title, product?.variant_title, position, product?.title, product?.variant_title)
            AnalyticsTracker2.trackProductClick(activity, if (section?.let { true } != null) "Home Screen" else "Product Screen", product?.title, product?.variant_title, position, product?.title, product?.variant_title)
            val intent = Intent(activity, ProductScreenActivity::class.java)
            val bundle = Bundle()
            bundle.putString(Constants.Bundle.handle, product?.handle)
            // A null product_id is turned into the text "null" by toString, not left out of the
            // bundle.
            bundle.putString("id", product?.product_id.toString())
            intent.putExtras(bundle)
            activity.startActivity(intent)
            if (section == null) {
                System.out.println("Is This Working")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder {
        // attachToRoot is false because RecyclerView adds the view to the parent itself; the
        // parent is passed only so the layout params are built from it.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_recently_viewed_products, parent, false)
        return CollectionViewHolder(view)
    }

}
