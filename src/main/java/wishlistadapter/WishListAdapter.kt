/*
 * Binds wish-list entries into rows of a RecyclerView list. Each row shows the product image,
 * title, first-variant price, compare price and discount, a shade or option count, a tag strip,
 * and one action button whose label and style depend on stock and on the item's sugar_type.
 * onBindViewHolder fills the common fields, then sends single-variant items that are out of stock
 * to bindPreOrderState, which may call bindPreOrderLabel, and sends all other items to
 * bindSugarTypeButton. The one piece of state these methods share is outOfStockThreshold, which is
 * set from remote config through onUpdateNeeded. Clicks on the row and its buttons go to the
 * activity, which can read the bound item back from view tags set during binding.
 */
package wishlistadapter

import app.viewholders.WishListViewHolder
import app.adapters.WishListDiffUtil
import android.icu.text.SimpleDateFormat
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import analytics.RemoteConfigUpdateChecker

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.entity.wishlist_v2.Variants
import com.app.sugarcosmetics.wishlist.WishListActivity
import com.bumptech.glide.Glide

import java.util.Date
import java.util.Locale

import zoom.ImageZoom

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import com.bumptech.glide.request.RequestOptions

import app.product.adapter.ProductTagsAdapter

import app.device.TagHelper

import decoration.TagSpacingDecoration

import app.base.FeatureFlags

import styling.ButtonStyler

import format.PercentFormatter

/**
 * Item diffing is done by the callback from WishListDiffUtil, so submitted lists are compared
 * against the current one rather than fully redrawn. The adapter also listens for remote-config
 * updates to learn the stock threshold.
 */
class WishListAdapter(private val activity: WishListActivity) : ListAdapter<GetWishListResponseBody, WishListViewHolder>(
    WishListDiffUtil.getDiffCallback()
), RemoteConfigUpdateChecker.OnUpdateNeededListener {

    /**
     * A variant counts as in stock only when its inventory_quantity is strictly greater than this
     * value. With the default 0, a quantity of 1 is in stock and a quantity of 0 is out of stock.
     */
    private var outOfStockThreshold: Long = 0
    private val priceSuffix = ".00"

    init {

        // Registers this adapter as the listener, so a later onUpdateNeeded call can replace the
        // default threshold of 0.
        RemoteConfigUpdateChecker.builder(activity).setOnUpdateNeededListener(this).build()
    }

    /**
     * A failed check leaves outOfStockThreshold at whatever it held before, which is 0 if no
     * update has arrived.
     */
    override fun onFailure() {
    }

    /**
     * Reads the out-of-stock key and stores it as the threshold. Rows that are already bound keep
     * their stock state until they are bound again, because nothing here asks the list to refresh.
     */
    override fun onUpdateNeeded(firebaseRemoteConfig: FirebaseRemoteConfig) {

        val key_out_of_stock = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        // A blank or whitespace-only value is ignored, so the previous threshold stays. For
        // example, a config value of "5" makes a variant with 5 units count as out of stock and
        // one with 6 units count as in stock.
        if (null != key_out_of_stock.asString() && key_out_of_stock.asString()!!.trim()
                .isNotEmpty()
        ) {
            outOfStockThreshold = key_out_of_stock.asLong()
        }
    }

    /**
     * Every view of a recycled row is set or reset here, because the same row views may have shown
     * another item before. The order matters: the pre-order view and the wish icon are reset
     * before the stock branch, and the tag list is built before the stock branch may replace or
     * extend it.
     */
    override fun onBindViewHolder(holder: WishListViewHolder, position: Int) {
        val item = getItem(position)
        val displayMetrics = DisplayMetrics()
        val screenSize = displayMetrics.widthPixels / 2

        // The item is stored under tag_wish_list_item on the row, the main image and the action
        // button. This lets the activity's click handler find which entry was tapped.
        holder.itemView.setTag(R.string.tag_wish_list_item, item)
        holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_wishlist)
            .setTag(R.string.tag_wish_list_item, item)
        holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
            .setTag(R.string.tag_wish_list_item, item)
        // The action button also carries the placeholder image view, so a click on it can reach
        // that image as well as the item.
        holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).setTag(
            R.string.tag_wish_list_item_image, holder.itemView.findViewById<AppCompatImageView>(
                R.id.image_view_wishlist_placeholder
            )
        )
        // The activity handles the row click; it tells the views apart by the tags set in this
        // method.
        holder.itemView.setOnClickListener(activity)
        println("Wishlist Tags: ${item?.tags}")
        (item?.tags?.contains("perfect_vto") ?: false).let{
            // This is a substring test on the raw comma-separated tag string, not on a split list.
            // A match hides the try-on button; a null item, null tags or no match shows it.
            if (it){
                holder.itemView.findViewById<AppCompatButton>(R.id.wishlist_btn_vto).visibility = View.GONE
            } else {
                holder.itemView.findViewById<AppCompatButton>(R.id.wishlist_btn_vto).visibility = View.VISIBLE
            }
        }
        holder.itemView.findViewById<AppCompatButton>(R.id.wishlist_btn_vto).setTag(R.string.tag_wish_list_item, item)
        holder.itemView.findViewById<AppCompatButton>(R.id.wishlist_btn_vto).setOnClickListener(activity)

        item?.let {

            // When there is no image, no load is started for either image view.
            if (null != it.image) {

                // The same source is loaded into both image views with corners rounded by the
                // eight_dp dimension. skipMemoryCache makes each load bypass Glide's in-memory
                // cache.
                Glide.with(holder.itemView.context).load(it.image?.src).apply(
                    RequestOptions
                        .bitmapTransform(
                            RoundedCorners(
                                holder.itemView.findViewById<AppCompatImageView>(
                                    R.id.image_view_wishlist
                                )
                                    .resources.getDimensionPixelSize(R.dimen.eight_dp)
                            )
                        )
                ).placeholder(R.drawable.ic_placeholder).skipMemoryCache(true)
                    .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_wishlist))

                Glide.with(holder.itemView.context).load(it.image?.src).apply(
                    RequestOptions
                        .bitmapTransform(
                            RoundedCorners(
                                holder.itemView.findViewById<AppCompatImageView>(
                                    R.id.image_view_wishlist
                                )
                                    .resources.getDimensionPixelSize(R.dimen.eight_dp)
                            )
                        )
                ).placeholder(R.drawable.ic_placeholder).skipMemoryCache(true).into(
                    holder.itemView.findViewById<AppCompatImageView>(
                        R.id.image_view_wishlist_placeholder
                    )
                )

                // Zoom is set up on the main image only. Tap, long-press and double-tap events go
                // to the activity.
                val zoomBuilder = ImageZoom.Builder(activity)
                    .target(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_wishlist))
                zoomBuilder.tapListener(activity)
                zoomBuilder.longPressListener(activity)
                zoomBuilder.doubleTapListener(activity)
                zoomBuilder.register()
            }

            holder.itemView.findViewById<TextView>(R.id.textview_title_wishlist)
                .text = it.title

            // getOrNull keeps an empty or null variant list from throwing; product_variant is then
            // null and the price, compare and stock branches below take their fallback paths.
            val product_variant: Variants? = it.variants?.getOrNull(0)

            // The variant title "Default Title" is not shown: its line is left empty. The first
            // variant is the one used for title, price and stock throughout this bind.
            if (product_variant?.title != null && !product_variant.title!!.equals("Default Title")) {
                holder.itemView.findViewById<TextView>(R.id.textview_variant_title_wishlist).text =
                    product_variant.title
            } else {
                holder.itemView.findViewById<TextView>(R.id.textview_variant_title_wishlist).text = ""
            }

            // INVISIBLE, unlike GONE, keeps the price's space in the layout when there is no
            // price.
            if (null != product_variant?.price) {
                holder.itemView.findViewById<TextView>(
                    R.id.textview_price_wishlist
                )
                    .text = "\u20B9${product_variant.price?.toInt()}"
                holder.itemView.findViewById<TextView>(
                    R.id.textview_price_wishlist
                ).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<TextView>(R.id.textview_price_wishlist).visibility =
                    View.INVISIBLE
            }

            // The compare price is a string and is shown as a whole number after parsing, so
            // "599.00" displays as 599.
            if (product_variant?.compare_at_price?.isNotBlank() == true) {
                holder.itemView.findViewById<TextView>(
                    R.id.textview_compare_price_wishlist
                )
                    .text = "\u20B9${product_variant.compare_at_price?.toDouble()?.toInt()}"
                holder.itemView.findViewById<TextView>(
                    R.id.textview_compare_price_wishlist
                ).visibility = View.VISIBLE

                val compareAtPriceString: String? = product_variant.compare_at_price
                val priceInt: Int? = product_variant.price?.toInt()

                // The outer check already ensures a non-blank compare price. In practice this
                // branch hides the discount only when the variant has no price.
                if (compareAtPriceString != null &&
                    compareAtPriceString.trim().isNotEmpty() &&
                    priceInt != null) {

                    val compareAtPrice = compareAtPriceString.toDouble()
                    val price = priceInt

                    // A zero price hides the discount instead of showing a percentage.
                    if (price != 0) {

                        // The percentage is taken relative to the compare price. For example, a
                        // compare price of 599.0 and a price of 449 give (150 * 100) / 599, which
                        // is about 25.04, before PercentFormatter turns it into text.
                        val discountPercentage = ((compareAtPrice - price) * 100) / compareAtPrice

                        holder.itemView.findViewById<TextView>(R.id.textview_discount_wishlist).text =
                            "(" + PercentFormatter.format(discountPercentage) + "% Off)"
                        holder.itemView.findViewById<TextView>(R.id.textview_discount_wishlist).visibility = View.VISIBLE
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.textview_discount_wishlist).visibility = View.GONE
                    }
                } else {
                    holder.itemView.findViewById<TextView>(R.id.textview_discount_wishlist).visibility = View.GONE
                }
            } else {
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price_wishlist).visibility =
                    View.GONE
                holder.itemView.findViewById<TextView>(R.id.textview_discount_wishlist).visibility =
                    View.GONE
            }

            // The count is shown only for more than one variant. Zero or one variant hides the
            // shade area but keeps its space.
            if (null != it.variants && (it.variants?.size ?: 0) > 1) {
                val shadeCount = it.variants?.size
                // This is again a substring test on the tag string. A gift-card match changes only
                // the wording: for 3 variants it shows "3 Options" instead of "3 Shades".
                val hasGiftCardTag = it.tags?.contains(Constants.Tags.GIFT_CARD) == true
                if (hasGiftCardTag) {
                    holder.itemView.findViewById<TextView>(R.id.textview_shade_count).text = "$shadeCount Options"
                } else {
                    holder.itemView.findViewById<TextView>(R.id.textview_shade_count).text = "$shadeCount Shades"
                }
                holder.itemView.findViewById<ConstraintLayout>(R.id.linear_layout_shades).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<ConstraintLayout>(R.id.linear_layout_shades).visibility = View.INVISIBLE
            }

            // The same item is stored a second time under tag_collection. The row, the wish icon
            // and the action button each carry it, so the activity can read it under either key.
            holder.itemView.setTag(R.string.tag_collection, item)
            holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list)
                .setTag(R.string.tag_collection, item)
            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                .setTag(R.string.tag_collection, item)
            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).setOnClickListener(activity)
            // The pre-order text view carries the item and the placeholder image under its own
            // keys, and its clicks also go to the activity.
            holder.itemView.findViewById<AppCompatTextView>(R.id.button_add_to_cart_preOrder_wishlist)
                .setTag(R.string.tag_wishlist_preOrder, item)
            holder.itemView.findViewById<AppCompatTextView>(R.id.button_add_to_cart_preOrder_wishlist)
                .setTag(R.string.tag_wishlist_preOrder_item_image, holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_wishlist_placeholder))
            holder.itemView.findViewById<AppCompatTextView>(R.id.button_add_to_cart_preOrder_wishlist)
                .setOnClickListener(activity)

            // The comma-separated tag string is split and then filtered. Without a tag string, or
            // when no tag is left, the list stays null and the tag row is hidden below.
            var productTags: ArrayList<String>? =
                item.tags?.split(",")?.let { tags -> ArrayList(tags) }
            // An empty filtered result becomes null, so "no tags" always shows up as null at the
            // display check below and never as an empty list.
            productTags = TagHelper.filterTags(productTags)?.takeIf { tags -> tags.isNotEmpty() }
            if (it.title?.contains("Dummy", true) == true){
                println("Wishlist Adapter: $product_variant")
            }
            // These two views are reset before the stock branch. Only bindPreOrderState switches
            // them the other way, so without this reset a recycled row could keep showing a
            // previous item's pre-order label.
            holder.itemView.findViewById<AppCompatTextView>(R.id.button_add_to_cart_preOrder_wishlist).visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list).visibility = View.VISIBLE
            // Single-variant products get their stock / pre-order state; all others the sugar-type button
            if (product_variant != null && it.variants != null && it.variants!!.size == 1) {
                // A null quantity counts as out of stock. Otherwise the quantity is compared with
                // outOfStockThreshold; for example, with a threshold of 2, a quantity of 3 is in
                // stock and 2 is not.
                if (product_variant.inventory_quantity != null && product_variant.inventory_quantity!!.toInt() > outOfStockThreshold) {
                    holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock_wishlist).visibility = View.INVISIBLE
                    bindSugarTypeButton(item, holder)
                } else {
                    var isOutOfStock = !(product_variant.inventory_quantity != null && (product_variant.inventory_quantity!!.toInt() > outOfStockThreshold))
                    println(isOutOfStock)
                    // An out-of-stock variant with a dispatch date is treated as a pre-order.
                    // Without a dispatch date it is marked sold out.
                    if (product_variant.dispatch_date != null && product_variant.dispatch_date?.isNotEmpty() == true) {
                        // The pre-order tag replaces the whole filtered tag list instead of being
                        // added to it.
                        productTags = arrayListOf("pre+order")
                        // Keeps the part before "T" and swaps dashes for slashes, so an ISO-style
                        // value such as "yyyy-MM-ddT..." is shown as "yyyy/MM/dd".
                        val dispatchDate = product_variant.dispatch_date!!.split("T")[0].replace("-", "/")
                        holder.itemView.findViewById<TextView>(R.id.wishlist_dispatch).text = "Dispatches on $dispatchDate"
                        bindPreOrderState(item, holder, product_variant)
                    } else {
                        // A list is created when there were no tags, so the sold-out tag always
                        // has a list to join. This also means the tag row is shown.
                        if (productTags == null) {
                            productTags = arrayListOf()
                        }
                        productTags?.add(Constants.TagsForUi.SOLD_OUT)
                        // Both out-of-stock paths go through bindPreOrderState, which checks the
                        // stock and dispatch conditions again before it changes anything.
                        bindPreOrderState(item, holder, product_variant)
                    }
                }
            } else {
                // Multi-variant items, and items without variants, skip the stock check entirely;
                // the button comes from the sugar type alone.
                holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock_wishlist).visibility = View.INVISIBLE
                bindSugarTypeButton(item, holder)
            }

            if (productTags != null) {
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags).visibility = View.VISIBLE
                // The spacing decoration is attached only the first time, while the adapter is set
                // on every bind. Adding a decoration on every bind would stack the spacing each time
                // the row is rebound.
                if (holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags).adapter == null) {
                    holder.itemView.findViewById<RecyclerView?>(R.id.recycler_view_tags)
                        ?.addItemDecoration(TagSpacingDecoration())
                }
                // A new tag adapter is created on every bind from that row's final tag list, which
                // may be the filtered tags, the single pre-order tag, or the list with sold-out
                // added.
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags).adapter =
                    ProductTagsAdapter(productTags)
            } else {
                // GONE removes the tag strip's space when there are no tags.
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags).visibility = View.GONE
            }

            // The wish icon carries the item under tag_wish_list as well. Its click goes to the
            // activity like the row's other controls.
            holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list)
                .setTag(R.string.tag_wish_list, item)
            holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list).setOnClickListener(activity)
        }
    }

    // Sets the action button's look and label from the item's sugar type
    private fun bindSugarTypeButton(item: GetWishListResponseBody?, holder: WishListViewHolder) {
        // Called for in-stock single-variant items and for items that do not have exactly one
        // variant. The sugar type picks the button's label, while most branches share the same
        // rounded background and white text.
        val sugarType = item?.sugar_type
        println("Tags 1 : ${sugarType}")
        when (sugarType) {
            // With no sugar type, and also for type 4, the button is hidden but keeps its space.
            null -> {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).visibility = View.INVISIBLE
            }
            // Type 0 normally means add to cart. When the hyper-service flag is on, the label is
            // replaced with view item; only a flag value of exactly true switches it.
            0 -> {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                    .background = holder.itemView.resources.getDrawable(
                    R.drawable.drawable_rounded_corner_collection
                )
                ButtonStyler.setTextColor(
                    holder.itemView.findViewById(R.id.button_tags),
                    holder.itemView.resources.getColor(R.color.colorWhite)
                )
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).text =
                    holder.itemView.resources.getString(R.string.title_add_to_cart_collection)
                if (FeatureFlags.isHyperServiceEnable() == true) {
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).text =
                        holder.itemView.resources.getString(R.string.title_view_item_collection)
                }
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).visibility = View.VISIBLE
            }
            // Type 1 asks to select a shade.
            1 -> {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                    .background = holder.itemView.resources.getDrawable(
                    R.drawable.drawable_rounded_corner_collection
                )
                ButtonStyler.setTextColor(
                    holder.itemView.findViewById(R.id.button_tags),
                    holder.itemView.resources.getColor(R.color.colorWhite)
                )
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).text =
                    holder.itemView.resources.getString(R.string.title_select_shade_collection)
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).visibility = View.VISIBLE
            }
            // Type 3 asks to select a value.
            3 -> {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                    .background = holder.itemView.resources.getDrawable(
                    R.drawable.drawable_rounded_corner_collection
                )
                ButtonStyler.setTextColor(
                    holder.itemView.findViewById(R.id.button_tags),
                    holder.itemView.resources.getColor(R.color.colorWhite)
                )
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).text =
                    holder.itemView.resources.getString(R.string.title_select_value_collection)
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).visibility = View.VISIBLE
            }
            // Type 2 asks to choose a product.
            2 -> {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                    .background = holder.itemView.resources.getDrawable(
                    R.drawable.drawable_rounded_corner_collection
                )
                ButtonStyler.setTextColor(
                    holder.itemView.findViewById(R.id.button_tags),
                    holder.itemView.resources.getColor(R.color.colorWhite)
                )
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).text =
                    holder.itemView.resources.getString(R.string.title_choose_product_collection)
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).visibility = View.VISIBLE
            }
            4 -> {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).visibility = View.INVISIBLE
            }
            else -> {
                // Any other sugar type falls back to stock. For a single variant, the label
                // depends on the same threshold test used in onBindViewHolder.
                if (item?.variants?.size == 1) {
                    val productVariant = item.variants!![0]
                    // In stock, using the same strictly-greater rule as onBindViewHolder, so the
                    // button reads shop now.
                    if (null != productVariant.inventory_quantity && (productVariant.inventory_quantity!!.toInt() > outOfStockThreshold)) {
                        holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                            .background = holder.itemView.resources.getDrawable(
                            R.drawable.drawable_rounded_corner_collection
                        )
                        ButtonStyler.setTextColor(
                            holder.itemView.findViewById(R.id.button_tags),
                            holder.itemView.resources.getColor(R.color.colorWhite)
                        )
                        holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).text =
                            holder.itemView.resources.getString(R.string.title_shop_now_collection)
                        holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).visibility =
                            View.VISIBLE
                    } else if(productVariant.dispatch_date.isNullOrEmpty()) {
                        // Out of stock with no dispatch date shows notify-me, with the
                        // out-of-stock background and primary-dark text. Out of stock with a
                        // dispatch date matches neither branch, so the button is left as it was.
                        holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                            .background = holder.itemView.resources.getDrawable(
                            R.drawable.drawable_rounded_corner_collection_out_of_stock
                        )
                        ButtonStyler.setTextColor(
                            holder.itemView.findViewById(R.id.button_tags),
                            holder.itemView.resources.getColor(R.color.colorPrimaryDark)
                        )
                        holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).text =
                            holder.itemView.resources.getString(R.string.title_notify_me)
                        holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).visibility =
                            View.VISIBLE
                    }
                } else {
                    // Items that do not have exactly one variant get shop now whatever their
                    // stock.
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                        .background = holder.itemView.resources.getDrawable(
                        R.drawable.drawable_rounded_corner_collection
                    )
                    ButtonStyler.setTextColor(
                        holder.itemView.findViewById(R.id.button_tags),
                        holder.itemView.resources.getColor(R.color.colorWhite)
                    )
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).text =
                        holder.itemView.resources.getString(R.string.title_shop_now_collection)
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).visibility =
                        View.VISIBLE
                }
            }
        }
    }

    // Shows pre-order or notify-me state for a single-variant item that is out of stock
    private fun bindPreOrderState(item: GetWishListResponseBody?, holder: WishListViewHolder, productVariant : Variants) {
        // The method checks again that there is exactly one variant and that it is out of stock (a
        // null quantity or one at or below the threshold). If not, nothing is changed.
        if (item?.variants != null && item.variants!!.size == 1 && (productVariant.inventory_quantity == null || productVariant.inventory_quantity!!.toInt() <= outOfStockThreshold)) {
                // With a dispatch date, the result depends on the sugar type. Without one, the
                // button becomes notify-me.
                if(productVariant.dispatch_date != null && productVariant.dispatch_date?.isNotEmpty() == true) {
                    when (item.sugar_type) {
                        // For type 0 the pre-order text view replaces the wish icon only when
                        // bindPreOrderLabel accepts the date. A past dispatch date leaves the
                        // reset state from onBindViewHolder, so the pre-order view stays hidden.
                        0 -> {
                            if (item.sugar_type == 0) {

                                if (productVariant.dispatch_date?.isNotEmpty() == true && bindPreOrderLabel(productVariant, holder)) {
                                    holder.itemView.findViewById<AppCompatTextView>(R.id.button_add_to_cart_preOrder_wishlist).visibility = View.VISIBLE
                                    holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list).visibility = View.INVISIBLE
                                }
                            }
                        }
                        // For type 1 the select-shade label is set and then overwritten, so the
                        // button finally reads pre-order.
                        1 -> {
                            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                                .background = holder.itemView.resources.getDrawable(
                                R.drawable.drawable_rounded_corner_collection
                            )
                            ButtonStyler.setTextColor(
                                holder.itemView.findViewById(R.id.button_tags),
                                holder.itemView.resources.getColor(R.color.colorWhite)
                            )
                            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).text =
                                holder.itemView.resources.getString(R.string.title_select_shade_collection)
                            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).text =
                                holder.itemView.resources.getString(R.string.title_Pre_order)
                            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).visibility =
                                View.VISIBLE
                        }
                        // Type 2 works like type 1: the choose-product label is replaced by
                        // pre-order.
                        2 -> {
                            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                                .background = holder.itemView.resources.getDrawable(
                                R.drawable.drawable_rounded_corner_collection
                            )
                            ButtonStyler.setTextColor(
                                holder.itemView.findViewById(R.id.button_tags),
                                holder.itemView.resources.getColor(R.color.colorWhite)
                            )
                            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).text =
                                holder.itemView.resources.getString(R.string.title_choose_product_collection)
                            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).text =
                                holder.itemView.resources.getString(R.string.title_Pre_order)
                            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).visibility =
                                View.VISIBLE
                        }
                        else -> {

                        }
                    }
                } else {
                // Notify-me here uses the out-of-stock background with accent-colored text.
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                    .background = holder.itemView.resources.getDrawable(
                    R.drawable.drawable_rounded_corner_collection_out_of_stock
                )
                ButtonStyler.setTextColor(
                    holder.itemView.findViewById(R.id.button_tags),
                    holder.itemView.resources.getColor(R.color.colorAccent)
                )
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).text =
                    holder.itemView.resources.getString(R.string.title_notify_me)
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).visibility =
                    View.VISIBLE
            }
         }


    }

    // Sets the pre-order label and returns true when the dispatch date is today or later
    private fun bindPreOrderLabel(productVariant : Variants?, holder: WishListViewHolder) : Boolean {
        // Keeps the text before "T", so both a plain date and a date-time value reduce to their
        // yyyy-MM-dd part.
        val dispatch_date = productVariant?.dispatch_date.toString().split("T")[0]
        // The format uses the device's local date, so "today" depends on the device clock and time
        // zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val currentDate = sdf.format(Date()).split(" ")[0]

        // This is a plain string comparison. It orders dates correctly because both sides are
        // zero-padded yyyy-MM-dd strings of equal length, and a dispatch date equal to today
        // counts as valid.
        if(dispatch_date.compareTo(currentDate) >= 0) {
            // The label starts with PRE-ORDER, followed on a second line by the variant's
            // dispatch_label.
            holder.itemView.findViewById<AppCompatTextView>(R.id.button_add_to_cart_preOrder_wishlist).text = "PRE-ORDER \n${productVariant?.dispatch_label}"
            return true
        }
        return false
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WishListViewHolder {
        // The row is inflated without being attached to the parent, because the RecyclerView
        // attaches it when it lays the row out.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_wishlist, parent, false)
        return WishListViewHolder(view)
    }

    /**
     * Every position is given its own view type, so the recycled pool only returns a row to the
     * same position. onCreateViewHolder ignores the type and always inflates the same layout.
     */
    override fun getItemViewType(position: Int) = position
}
