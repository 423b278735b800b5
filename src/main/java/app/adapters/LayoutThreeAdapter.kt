/*
 * Binds a list of ContentData products into rows of the adapter_layout_three layout, filling in
 * the image, title, prices, discount, shade count, tags and one action button per row.
 * onBindViewHolder picks the button state from the first variant's inventory and dispatch date. It
 * then calls updateCartButton for a label based on the product type, or showOutOfStock for the
 * notify state. Both read a stock threshold from Firebase Remote Config, which starts at 0 and is
 * replaced in onUpdateNeeded. Clicks go to the supplied listener, which gets the product data and
 * its context from view tags set during binding.
 */
package app.adapters

import android.icu.text.SimpleDateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import analytics.RemoteConfigUpdateChecker
import analytics.RemoteConfigUpdateChecker.OnUpdateNeededListener
import app.base.FeatureFlags
import app.device.TagHelper
import app.product.adapter.TagsAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import decoration.TagSpacingDecoration
import format.PercentFormatter
import styling.ButtonStyler
import java.util.Date
import java.util.Locale

/**
 * The row and its button share one clickListener. mainItemIndex, sectionTitle and layoutType are
 * never drawn; they only reach the listener through view tags.
 */
class LayoutThreeAdapter(
    private var contentItems: ArrayList<ContentData>,
    private val activity: AppCompatActivity,
    private var clickListener: View.OnClickListener?,
    private var mainItemIndex: Int?,
    private var sectionTitle: String?,
    private var layoutType: Int?
) :
    RecyclerView.Adapter<SimpleHolderThree>(), OnUpdateNeededListener {

    private val priceDecimalSuffix: String = ".00"
    /**
     * A first variant whose inventory is at or below this count is not treated as in stock, so at
     * 0 only zero or negative stock falls through. Rows bound before the value changes keep their
     * button state until they are bound again.
     */
    private var outOfStockThreshold : Long = 0

    init {
        activity.resources?.displayMetrics

        /**
         * Listen for remote config values.
         */
        val builder: RemoteConfigUpdateChecker.Builder =
            RemoteConfigUpdateChecker.create(activity).setOnUpdateNeededListener(this)
        // The adapter is registered as the listener before start, so onUpdateNeeded or onFailure
        // can call back into this instance.
        builder.start()
    }


    override fun onUpdateNeeded(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val quantity = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        (quantity.asString()?.trim()?.count()?.let {
            // A blank or missing value keeps the current threshold. For example, "5" sets it to 5,
            // after which a first variant with exactly 5 in stock goes to the pre-order or notify
            // path.
            if (it > 0) {
                outOfStockThreshold = quantity.asLong()
            }
        })
    }

    /**
     * Sets the button label, and the product-type tag the click listener reads, from sugar_type.
     * isPreOrder is checked after the when block, so the pre-order label replaces whatever label a
     * branch set.
     */
    private fun updateCartButton(
        data: ContentData?,
        holder: SimpleHolderThree,
        isPreOrder : Boolean = false
    ) {
        when (data?.product_json?.sugar_type) {
            // No product type: leave the button as it is
            null -> {}

            //Single Product
            0 -> {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
                    .setTag(R.string.tag_product_type, Constants.Tags.SINGLE_PRODUCT)

                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
                    .text = holder.itemView.resources.getString(R.string.title_add_to_cart_collection)


                // With the pre-order flag on, the row shows one price. The compare price and
                // discount are hidden, and the main price becomes the first variant's
                // compare_at_price cut to whole rupees, e.g. 499.99 gives "₹499".
                if(FeatureFlags.isPreOrderEnabled() == true){

                    holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
                        .text = holder.itemView.resources.getString(R.string.title_view_item_collection)
                    holder.itemView.findViewById<TextView>(R.id.textview_compare_price)
                        .visibility = View.GONE
                    holder.itemView.findViewById<TextView>(R.id.textview_discount)
                        .visibility = View.GONE


                    // get(0) needs a non-empty variants list. onBindViewHolder calls this method
                    // only after checking that size is at least 1.
                    data?.product_json?.variants?.get(0)?.compare_at_price?.let { it ->
                        holder.itemView.findViewById<TextView>(R.id.textview_price).text =
                            "₹" + data?.product_json?.variants?.get(0)?.compare_at_price?.toDouble()
                                ?.toInt()
                    }
                }
            }

            //Product With Swatches
            1 -> {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
                    .setTag(R.string.tag_product_type, Constants.Tags.PRODUCT_WITH_SWATCHES)


                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
                    .text = "SELECT SHADE"

                // Same price collapse as the single-product case, but the "SELECT SHADE" label is
                // kept.
                if(FeatureFlags.isPreOrderEnabled() == true){

                    holder.itemView.findViewById<TextView>(R.id.textview_compare_price)
                        .visibility = View.GONE
                    holder.itemView.findViewById<TextView>(R.id.textview_discount)
                        .visibility = View.GONE


                    data?.product_json?.variants?.get(0)?.compare_at_price?.let { it ->
                        holder.itemView.findViewById<TextView>(R.id.textview_price).text =
                            "₹" + data?.product_json?.variants?.get(0)?.compare_at_price?.toDouble()
                                ?.toInt()
                    }
                }
            }

            //Product With Selection
            2 -> {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
                    .setTag(R.string.tag_product_type, Constants.Tags.PRODUCT_WITH_SELECTION)

                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
                    .text =
                    "CHOOSE ITEMS"
            }

            //Gift Card
            3 -> {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
                    .setTag(R.string.tag_product_type, Constants.Tags.GIFT_CARD)

                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
                    .text = "SELECT VALUE"
            }
            else -> {

                // INVISIBLE hides the button but keeps its space in the layout, unlike GONE.
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
                    .visibility = View.INVISIBLE
                if (data?.product_json?.variants != null) {
                    val isOnlySingleVarient = data.product_json?.variants?.count() == 1
                    // With exactly one variant, a null inventory or an inventory at or below the
                    // threshold applies the notify styling; the button stays invisible either way.
                    if (isOnlySingleVarient) {
                        val variant: Variants? = data.product_json?.variants?.get(0)
                        if (variant?.inventory_quantity != null) {
                            if (variant.inventory_quantity?.toInt()!! <= outOfStockThreshold) {
                                showOutOfStock(holder)
                            }
                        } else {
                            showOutOfStock(holder)
                        }
                    } else {
                        // With several variants, or none, the product-type tag is cleared on the
                        // layout_seven button instead.
                        holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven)
                            .setTag(R.string.tag_product_type, null)
                    }
                } else {
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven)
                        .setTag(R.string.tag_product_type, null)
                }


            }
        }

        // Applies to every branch, including a null sugar_type.
        if(isPreOrder){
            holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
                .text = holder.itemView.resources.getString(R.string.title_Pre_order)
        }
    }

    /**
     * Puts the button into the notify state: out-of-stock background, accent colour through
     * ButtonStyler, "Notify Me" label and the NOTIFY_ME tag for the click listener.
     */
    private fun showOutOfStock(holder: SimpleHolderThree){
        val button = holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)

        button
            .background = holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection_out_of_stock)

        ButtonStyler.setColor(
            button,
            holder.itemView.resources.getColor(R.color.colorAccent)
        )

        holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
            .text = "Notify Me"

        holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
            .setTag(R.string.tag_product_type, Constants.Tags.NOTIFY_ME)
    }
    override fun onBindViewHolder(holder: SimpleHolderThree, position: Int) {
        val data = contentItems[position]
        val productJson = data.product_json

        val imageUrl = productJson?.image?.src

        // The same image is loaded into both the visible view and the placeholder view, each
        // rounded by eight_dp and not kept in Glide's memory cache. The placeholder view is later
        // handed to the click listener through a button tag.
        Glide.with(holder.itemView.context)
            .load(imageUrl)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(holder.itemView.context.resources.getDimensionPixelSize(R.dimen.eight_dp))))
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_promotion))

        Glide.with(holder.itemView.context)
            .load(imageUrl)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(holder.itemView.context.resources.getDimensionPixelSize(R.dimen.eight_dp))))
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_promotion_placeholder))

        holder.itemView.findViewById<TextView>(R.id.text_view_promotion_title).text =
            productJson?.title

        // firstOrNull returns null for an empty list instead of throwing; the price views are then
        // left as they were.
        val variant: Variants? = productJson?.variants?.firstOrNull()
        if (variant?.compare_at_price != null) {
            holder.itemView.findViewById<TextView>(R.id.textview_compare_price).text =
                "₹" + variant.compare_at_price?.toDouble()?.toInt()
            holder.itemView.findViewById<TextView>(R.id.textview_compare_price).visibility =
                View.VISIBLE
        }
        if (variant?.price != null) {
            holder.itemView.findViewById<TextView>(R.id.textview_price).text =
                "₹" + variant.price?.toDouble()?.toInt()
            holder.itemView.findViewById<TextView>(R.id.textview_price).visibility =
                View.VISIBLE
        }

        val price = variant?.price
        val compare_at_price = variant?.compare_at_price
        // The positive check on compare_at_price prevents division by zero. Example: compare 500
        // and price 350 give a difference of 150 and 150 * 100 / 500 = 30.0, which goes to
        // PercentFormatter.
        if (price != null && compare_at_price != null && compare_at_price.toDouble() > 0) {
            val discount_diff = compare_at_price.toDouble().minus(other = price.toDouble())
            val discount_percent =
                discount_diff.times(100).div(compare_at_price.toDouble())
            holder.itemView.findViewById<TextView>(R.id.textview_discount).text =
                "(" + PercentFormatter.format(discount_percent) + "% Off)"
            holder.itemView.findViewById<TextView>(R.id.textview_discount).visibility =
                View.VISIBLE
        }
        // These tags let the one shared listener tell which product, position and section was
        // tapped.
        holder.itemView.setOnClickListener(clickListener)
        holder.itemView.setTag(R.string.tag_adapter_layout_three, data)
        holder.itemView.setTag(R.string.tag_handle, productJson?.handle)
        holder.itemView.setTag(R.string.tag_product_name, productJson?.title)
        holder.itemView.setTag(R.string.tag_layout_type, layoutType)
        holder.itemView.setTag(R.string.tag_index, position)
        holder.itemView.setTag(R.string.tag_main_item_view_index, mainItemIndex)
        holder.itemView.setTag(R.string.tag_section_title, sectionTitle)

        if (productJson?.variants != null) {
            // Example: 4 variants with sugar_type 3 shows the gift icon and "4 Values". Any other
            // type shows the shade icon and "4 Shades". One variant hides the shades block.
            if (productJson.variants!!.size > 1) {
                if (productJson.sugar_type != null && productJson.sugar_type == 3) {
                    holder.itemView.findViewById<AppCompatImageView>(R.id.layout3_image_view_gift)?.visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_shades)?.visibility =
                        View.INVISIBLE
                    holder.itemView.findViewById<TextView>(R.id.textview_shade_count)
                        ?.text = productJson.variants!!.size.toString() + " Values"
                } else {
                    holder.itemView.findViewById<AppCompatImageView>(R.id.layout3_image_view_gift)?.visibility =
                        View.INVISIBLE
                    holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_shades)?.visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.textview_shade_count)
                        ?.text = productJson.variants!!.size.toString() + " Shades"
                }
                holder.itemView.findViewById<TextView>(R.id.textview_shade_count)
                    ?.visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.linear_layout_shades)
                    .visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_shades)?.visibility =
                    View.INVISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.linear_layout_shades).visibility =
                    View.INVISIBLE
            }
        } else {
            holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_shades)?.visibility =
                View.INVISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.linear_layout_shades).visibility =
                View.INVISIBLE
        }
        // The button carries its own copy of the data, the listener and the image view, so a
        // button tap does not need the row's tags.
        holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
            .setTag(R.string.tag_adapter_layout_three, data)
        holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
            .setOnClickListener(clickListener)

        holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
            .setTag(
                R.string.tag_adapter_layout_three_item_image,
                holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_promotion_placeholder)
            )

        // isPreOrder is also read further down to add a pre-order tag chip.
        var isPreOrder : Boolean = false
        var isButtonUpdated = false

        // Order of checks: stock above the threshold gives the normal button. Otherwise a dispatch
        // date of today or later gives the pre-order button. Anything else, including no variants,
        // gives the notify state. Example: with threshold 0, inventory 3 is in stock; inventory 0
        // with a future dispatch date becomes pre-order.
        if(productJson?.variants != null) {
            if(productJson.variants!!.size >=1){

                val variant2 = productJson?.variants?.get(0)
                val cartInventory = variant2?.inventory_quantity

                if (cartInventory != null) {
                    if (cartInventory.toInt() > outOfStockThreshold ) {

                        updateCartButton(data,holder,isPreOrder)
                        isButtonUpdated = true
                    }
                }

                if(!isButtonUpdated){


                    // A non-null dispatch date with an empty text form is handled as if there were
                    // no date.
                    if (variant2?.dispatch_date != null && variant2.dispatch_date.toString().isNotEmpty()) {
                        if (isDispatchDateReached(variant2.dispatch_date.toString())) {

                            isButtonUpdated = true
                            isPreOrder = true
                            updateCartButton(data, holder, isPreOrder)

                        } else {

                            showOutOfStock(holder)
                        }
                    } else {
                        showOutOfStock(holder)
                    }
                }
            }
            else{

                showOutOfStock(holder)
            }

        }
        else{

            showOutOfStock(holder)
        }

        // Set after the button state is decided, so the handle tag is present whichever path ran.
        holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
            .setTag(R.string.tag_handle, productJson?.handle)

        val tags = data.product_json?.tags
        // If the split result does not cast to ArrayList, tagList is null and the tag list is
        // hidden.
        val tagList = tags?.split(",") as? ArrayList<String>

        tagList?.forEach {
            println("Layout3 Before : $it")
        }

        // distinct removes duplicate tags. The result is copied into a new ArrayList so the
        // pre-order tag can be appended without changing TagHelper's list.
        var filteredTags = TagHelper.filterTags(tagList)?.distinct()?.let { ArrayList(it) }

        if (isPreOrder && filteredTags != null) {
            filteredTags.add("pre+order")
        }

        if(filteredTags != null && filteredTags.isNotEmpty()){

            filteredTags.forEach {
                println("Layout3 : $it")
            }

            holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags).visibility = View.VISIBLE
            // The tags adapter and its spacing decoration are created only the first time a holder
            // is bound, so the decoration is not added twice. Later binds of the same holder keep
            // the first list.
            if(holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags).adapter == null) {
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags).adapter = TagsAdapter(filteredTags)
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags)?.addItemDecoration(
                    TagSpacingDecoration()
                )
            }
        }
        else {
            holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags).visibility = View.GONE
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleHolderThree {
        return SimpleHolderThree(
            LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_layout_three,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return contentItems.size
    }

    /**
     * Every position gets its own view type, so a recycled holder is only reused for the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * On failure the threshold keeps its current value, 0 if it was never set.
     */
    override fun onFailure() {}

    // True when the date part of the timestamp is today or later
    private fun isDispatchDateReached(timestamp: String): Boolean {

        // Keeps the part before the first "T"; a timestamp with no "T" is compared whole. A plain
        // string comparison works because both sides are zero-padded yyyy-MM-dd, where text order
        // matches date order. "Today" comes from the device's default time zone.
        val onlyDate = timestamp.split("T")[0]

        // Format the current date to "yyyy-MM-dd" format
        val currentDate =
            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(
                Date()
            )
        // Compare the truncated timestamp with the current date
        return onlyDate.compareTo(currentDate.split(" ")[0]) >= 0
    }

}
