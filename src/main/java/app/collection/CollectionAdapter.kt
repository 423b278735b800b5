/*
 * Binds a paged list of collection results into a RecyclerView that mixes three row kinds: product
 * cards, image banner tiles and a full-width horizontal filter strip. onCreateViewHolder picks the
 * layout from the item at the position, and onBindViewHolder sends each holder to bindProductView,
 * bindStaticPageView or bindFilterView. Product binding fills the image, prices, discount, shade
 * count, tags, rating and bulk-buy checkbox. It then calls bindButtonState, bindNotifyButton or
 * isPreOrderAvailable to set the action button from sugar_type, stock and dispatch date. Stock is
 * judged against outOfStockThreshold, which the Remote Config listener set up in init may change
 * after construction, and every click or check listener is the activity, with each clickable view
 * carrying its Result as a view tag.
 */
package app.collection

import android.icu.text.SimpleDateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.TooltipCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.base.FeatureFlags
import app.device.TagHelper
import app.product.adapter.TagsAdapter
import analytics.RemoteConfigUpdateChecker
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.collections.CollectionActivityV2
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.collection.Filter
import com.app.sugarcosmetics.entity.collection.Result
import com.app.sugarcosmetics.entity.collection.ScrollingFilter
import com.app.sugarcosmetics.entity.collection.ScrollingFilterModel
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.home.Variants
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import decoration.TagSpacingDecoration
import zoom.ImageZoom
import androidx.paging.PagedListAdapter
import styling.ButtonStyler
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The vtoVisibility LiveData passed in here drives the try-on button on each product card. The two
 * scrolling-filter LiveData are handed unchanged to every ScrollingFilterAdapter that
 * bindFilterView creates.
 */
class CollectionAdapter(
    private val activity: CollectionActivityV2,
    private val vtoVisibility: MutableLiveData<Boolean>,
    private val scrollingFilter: ScrollingFilter?,
    private val filters: ArrayList<Filter>?,
    private var isScrollingFilterItemSelectedPosition: MutableLiveData<Int>,
    private var isScrollingFilterItemSelected: MutableLiveData<Boolean>,
) :
    PagedListAdapter<Result, RecyclerView.ViewHolder>(ResultDiffCallbacks.getDiffCallback()),
    RemoteConfigUpdateChecker.OnUpdateNeededListener {

    /**
     * A single variant counts as in stock only when its inventory_quantity is strictly above this.
     * With the default 0, an inventory of 1 is in stock and 0 is not. Rows bound before
     * onUpdateNeeded runs use the value current at bind time.
     */
    private var outOfStockThreshold: Long = 0
    /**
     * bindProductView compares this against the exact string "YES"; any other value, null
     * included, hides the bulk-buy checkbox. Rows already bound keep their checkbox state until
     * they are bound again.
     */
    var bulkBuyFlag: String? = null
    /**
     * The same LiveData is passed to every ScrollingFilterAdapter created here, and bindFilterView
     * observes it to toggle the apply button. It starts with no value, so that observer does not
     * run until a list is posted.
     */
    private var selectedFilterOptions: MutableLiveData<ArrayList<Int>> = MutableLiveData()
    private val DECIMAL_FORMATTER_SUFFIX = ".00"
    /**
     * Maps each product holder to its current observer on vtoVisibility, so a rebind can remove
     * the old observer before adding one for the new Result. Without this, observers from earlier
     * binds would keep changing the same views.
     */
    private val vtoObservers = HashMap<RecyclerView.ViewHolder, Observer<Boolean>>()

    /**
     * Registers this adapter as the update listener on the checker that the builder creates;
     * results come back through onUpdateNeeded or onFailure.
     */
    init {
        RemoteConfigUpdateChecker.builder(activity)
            .setOnUpdateNeededListener(this)
            .createAndFetch()
    }

    /**
     * Updates outOfStockThreshold only when the key's string form is non-blank, so a blank value
     * keeps the previous threshold. Rows already on screen are not rebound here; the new threshold
     * applies from their next bind.
     */
    override fun onUpdateNeeded(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val quantity = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        if (quantity.asString() != null && quantity.asString().trim().isNotEmpty()) {
            outOfStockThreshold = quantity.asLong()
        }
    }

    /**
     * Leaves outOfStockThreshold as it is, so with no successful update it stays 0.
     */
    override fun onFailure() {
    }

    /**
     * Sets the main button's drawable, text colour, label and visibility from the product's
     * sugar_type. bindProductView calls it after filling the price views. So when
     * FeatureFlags.isEnabled() is true for types 0 to 3, this overwrites the shown price with the
     * first variant's compare_at_price and hides the compare price and discount. A null product or
     * a null sugar_type hides the button but keeps its space.
     */
    fun bindButtonState(
        shopifyProduct: Product?,
        holder: ItemViewHolder,
        result: Result?
    ) {

        if (shopifyProduct?.sugar_type != null) {
            val sugarType = shopifyProduct.sugar_type
            // Types 1 to 3 differ only in their label, and type 0 adds a price check. Type 4 hides
            // the button, and any other value is decided by stock.
            when (sugarType) {
                0 -> {
                    holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                        .background = holder.itemView.resources
                        .getDrawable(R.drawable.drawable_rounded_corner_collection)

                    ButtonStyler.applyStyle(holder.itemView.findViewById<AppCompatTextView>(R.id.button), holder.itemView.resources.getColor(R.color.colorWhite))

                    holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                        .text = holder.itemView.resources.getString(R.string.title_add_to_cart_collection)
                    if (FeatureFlags.isEnabled() == true){
                        holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                            .text = holder.itemView.resources.getString(R.string.title_view_item_collection)
                        if (shopifyProduct.variants?.getOrNull(0)?.compare_at_price != null){
                            // compare_at_price is truncated to a whole number, so "749.50" is
                            // shown as ₹749.
                            holder.itemView.findViewById<TextView>(R.id.textview_price_collection).text = "\u20B9" + shopifyProduct.variants?.getOrNull(0)?.compare_at_price?.toDouble()?.toInt()
                        }

                        holder.itemView.findViewById<TextView>(R.id.textview_compare_price_collection).visibility = View.GONE
                        holder.itemView.findViewById<TextView>(R.id.textview_discount_collection).visibility = View.GONE
                    }

                    // The price is truncated toward zero before the check, so "0.75" becomes 0 and
                    // does not count as a positive price.
                    val productPrice = result?.product_price?.toDouble()?.toInt()
                    val comparePrice = shopifyProduct.variants?.getOrNull(0)?.compare_at_price
                    var comparePriceValue: Double? = null
                    if (comparePrice != null && comparePrice.trim().isNotEmpty()) {
                        comparePriceValue = comparePrice.toDouble()
                    }
                    // The button shows when either price is positive. For example, price "0" with
                    // a blank compare_at_price fails both checks and leaves the button INVISIBLE.
                    if ((productPrice != null && productPrice > 0) ||
                        (comparePriceValue != null && comparePriceValue > 0.0)
                    ) {
                        holder.itemView .findViewById<AppCompatTextView>(R.id.button)
                            .visibility = View.VISIBLE
                    } else
                        holder.itemView .findViewById<AppCompatTextView>(R.id.button)
                            .visibility = View.INVISIBLE
                }

                // Type 1 always shows the button with the select-shade label; unlike type 0, it
                // makes no price check.
                1 -> {
                    holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                        .background = holder.itemView.resources
                        .getDrawable(R.drawable.drawable_rounded_corner_collection)
                    ButtonStyler.applyStyle(holder.itemView.findViewById<AppCompatTextView>(R.id.button), holder.itemView.resources.getColor(R.color.colorWhite))


                    holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                        .text = holder.itemView.resources.getString(R.string.title_select_shade_collection)
                    holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                        .visibility = View.VISIBLE

                    if (FeatureFlags.isEnabled() == true){

                        if (shopifyProduct.variants?.getOrNull(0)?.compare_at_price != null){
                            holder.itemView.findViewById<TextView>(R.id.textview_price_collection).text = "\u20B9" + shopifyProduct.variants?.getOrNull(0)?.compare_at_price?.toDouble()?.toInt()
                        }
                        holder.itemView.findViewById<TextView>(R.id.textview_compare_price_collection).visibility = View.GONE
                        holder.itemView.findViewById<TextView>(R.id.textview_discount_collection).visibility = View.GONE
                    }
                }

                // Type 3 matches type 1 except for its select-value label.
                3 -> {

                    holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                        .background = holder.itemView.resources
                        .getDrawable(R.drawable.drawable_rounded_corner_collection)
                    ButtonStyler.applyStyle(holder.itemView.findViewById<AppCompatTextView>(R.id.button), holder.itemView.resources.getColor(R.color.colorWhite))

                    holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                        .text = holder.itemView.resources.getString(R.string.title_select_value_collection)
                    holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                        .visibility = View.VISIBLE

                    if (FeatureFlags.isEnabled() == true){

                        if (shopifyProduct.variants?.getOrNull(0)?.compare_at_price != null){
                            holder.itemView.findViewById<TextView>(R.id.textview_price_collection).text = "\u20B9" + shopifyProduct.variants?.getOrNull(0)?.compare_at_price?.toDouble()?.toInt()
                        }
                        holder.itemView.findViewById<TextView>(R.id.textview_compare_price_collection).visibility = View.GONE
                        holder.itemView.findViewById<TextView>(R.id.textview_discount_collection).visibility = View.GONE
                    }
                }

                // Type 2 matches type 1 except for its choose-product label. bindNotifyButton uses
                // the same label for type-2 items that have a dispatch date.
                2 -> {
                    holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                        .background = holder.itemView.resources
                        .getDrawable(R.drawable.drawable_rounded_corner_collection)
                    ButtonStyler.applyStyle(holder.itemView.findViewById<AppCompatTextView>(R.id.button), holder.itemView.resources.getColor(R.color.colorWhite))

                    holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                        .text = holder.itemView.resources.getString(R.string.title_choose_product_collection)
                    holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                        .visibility = View.VISIBLE
                    if (FeatureFlags.isEnabled() == true){

                        if (shopifyProduct.variants?.getOrNull(0)?.compare_at_price != null){
                            holder.itemView.findViewById<TextView>(R.id.textview_price_collection).text = "\u20B9" + shopifyProduct.variants?.getOrNull(0)?.compare_at_price?.toDouble()?.toInt()
                        }
                        holder.itemView.findViewById<TextView>(R.id.textview_compare_price_collection).visibility = View.GONE
                        holder.itemView.findViewById<TextView>(R.id.textview_discount_collection).visibility = View.GONE
                    }
                }

                // Type 4 only hides the button, keeping its space, and leaves its drawable and
                // text as they were.
                4 -> {
                    holder.itemView.findViewById<AppCompatTextView>(R.id.button).visibility = View.INVISIBLE
                }

                else -> {
                    // Stock is checked only when there is exactly one variant. With zero or
                    // several variants, the shop-now button at the end of this branch is shown
                    // without a stock check.
                    if (shopifyProduct.variants != null && shopifyProduct.variants?.size == 1) {
                        // In stock means inventory_quantity strictly above outOfStockThreshold:
                        // with a threshold of 2, inventory 3 shows shop-now and inventory 2 falls
                        // through to notify-me. The early returns stop the shared shop-now code
                        // below from overwriting the choice.
                        if (shopifyProduct.variants!![0]?.inventory_quantity?.toInt() != null && shopifyProduct.variants!![0]?.inventory_quantity!!.toInt() > outOfStockThreshold) {
                            holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                                .background = holder.itemView.resources
                                .getDrawable(R.drawable.drawable_rounded_corner_collection)

                            ButtonStyler.applyStyle(holder.itemView.findViewById<AppCompatTextView>(R.id.button), holder.itemView.resources.getColor(R.color.colorWhite))

                            holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                                .text = holder.itemView.resources.getString(
                                R.string.title_shop_now_collection
                            )
                            holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                                .visibility = View.VISIBLE
                            return
                        }

                        // Reached for a single variant whose quantity is null or not above the
                        // threshold. It uses the notify drawable with price_color text.
                        holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                            .background = holder.itemView.resources
                            .getDrawable(R.drawable.drawable_rounded_corner_notify_collection)

                        ButtonStyler.applyStyle(holder.itemView.findViewById<AppCompatTextView>(R.id.button), holder.itemView.resources.getColor(R.color.price_color))

                        holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                            .text = holder.itemView.resources.getString(R.string.title_notify_me)
                        holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                            .visibility = View.VISIBLE
                        return
                    }

                    holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                        .background = holder.itemView.resources
                        .getDrawable(R.drawable.drawable_rounded_corner_collection)

                    ButtonStyler.applyStyle(holder.itemView.findViewById<AppCompatTextView>(R.id.button), holder.itemView.resources.getColor(R.color.colorWhite))

                    holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                        .text = holder.itemView.resources.getString(R.string.title_shop_now_collection)
                    holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                        .visibility = View.VISIBLE
                }
            }


        } else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.button).visibility = View.INVISIBLE
        }
    }

    /**
     * Restyles the button for a single-variant product that is not in stock. It returns without
     * changes when the product has other than one variant, or when the given variant's
     * inventory_quantity is above outOfStockThreshold. Callers pass the first variant, so this
     * stock check matches bindButtonState's. Only sugar_type 2 with a non-empty dispatch_date gets
     * the choose-product button; every other case gets the out-of-stock notify-me style.
     */
    fun bindNotifyButton(
        shopifyProduct: Product?,
        holder: ItemViewHolder,
        variants: Variants
    ) {
        if (shopifyProduct?.variants != null && shopifyProduct.variants?.size == 1) {
            if (variants.inventory_quantity?.toInt() != null && variants.inventory_quantity!!.toInt() > outOfStockThreshold) {
                return
            }

            if(shopifyProduct.sugar_type==2) {
                if (variants.dispatch_date != null && variants.dispatch_date!!.isNotEmpty()) {
                    holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                        .background = holder.itemView.resources
                        .getDrawable(R.drawable.drawable_rounded_corner_collection)

                    ButtonStyler.applyStyle(holder.itemView.findViewById<AppCompatTextView>(R.id.button), holder.itemView.resources.getColor(R.color.colorWhite))

                    holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                        .text =
                        holder.itemView.resources.getString(R.string.title_choose_product_collection)
                    holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                        .visibility = View.VISIBLE
                    return
                }
            }

            holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                .background = holder.itemView.resources
                .getDrawable(R.drawable.drawable_rounded_corner_collection_out_of_stock)

            ButtonStyler.applyStyle(holder.itemView.findViewById<AppCompatTextView>(R.id.button), holder.itemView.resources.getColor(R.color.colorAccent))

            holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                .text = holder.itemView.resources.getString(R.string.title_notify_me)
            holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                .visibility = View.VISIBLE
        }
    }

    /**
     * getItem may return null for a position whose data is not loaded yet, and each bind method
     * accepts a null Result. The holder's class, fixed in onCreateViewHolder, picks the bind
     * method.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val result = getItem(position)
        if (holder is ItemViewHolder) {
            bindProductView(holder, result, position)
        } else if (holder is BannerViewHolder) {
            bindStaticPageView(holder, result, position)
        }
        else if (holder is SimpleViewHolder) {
            bindFilterView(holder, result, position)
        }

    }

    /**
     * viewType equals the adapter position (see getItemViewType), so the item at that index in
     * currentList picks the layout. A null item falls through to the product layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val result = currentList?.get(viewType)
        val isScrollingFilterVisible = result?.isScrollingFilterVisible == true
        return if (isScrollingFilterVisible) {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.collection_adapter_filter_layout, parent, false)

            val layoutParams = view.layoutParams
            // The filter strip spans every column of a staggered grid; with other layout managers
            // its params are left alone.
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                layoutParams.isFullSpan = true
            }
            SimpleViewHolder(view)
        } else {
            // Rows with a tile become banners, and all others, null items included, become product
            // cards.
            val result = currentList?.get(viewType)
            val tile = result?.tile
            if (tile == null) {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_collection_v3, parent, false)
                ItemViewHolder(view)
            } else {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_static_page, parent, false)
                BannerViewHolder(view)
            }
        }
    }

    /**
     * Only an explicit true shows the red icon; false and null show the plain one. bindProductView
     * stores the product and the Result on this view as tags before calling here, and the activity
     * handles the tap.
     */
    fun bindWishListButton(isWishlisted: Boolean?, holder: ItemViewHolder) {
        if (isWishlisted != null && isWishlisted == true) {
            holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list)
                .setImageResource(R.drawable.ic_wish_list_vone_red)
        } else
            holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list)
                .setImageResource(R.drawable.ic_wish_list_vone)
        holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list)
            .setOnClickListener(activity)
    }

    /**
     * Fills a product card. The product block runs only when product_json is present. The rating,
     * bulk-buy checkbox and item click listener are set for any Result, null included.
     */
    fun bindProductView(holder: ItemViewHolder, result: Result?, position: Int?) {


        if (result?.product_json != null) {
            if (result.product_json?.image != null) {
                // The same image is loaded into both the card image and the placeholder view, with
                // memory caching skipped for both. The placeholder view is later attached as a tag
                // to the main button and the pre-order button.
                Glide
                    .with(holder.itemView.context)
                    .load(result.product_json?.image?.src)
                    .placeholder(R.drawable.ic_placeholder)
                    .skipMemoryCache(true)
                    .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_collection))

                Glide
                    .with(holder.itemView.context)
                    .load(result.product_json?.image?.src)
                    .placeholder(R.drawable.ic_placeholder)
                    .skipMemoryCache(true)
                    .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_collection_placeholder))


                // Registers tap, double-tap and long-press handling on the card image, with the
                // activity as listener. This runs only when the product has an image.
                val requestBuilder = ImageZoom.Builder(activity)
                    .target(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_collection))
                requestBuilder.tapListener(activity)
                requestBuilder.doubleTapListener(activity)
                requestBuilder.longPressListener(activity)
                requestBuilder.register()
            }

            holder.itemView.findViewById<TextView>(R.id.textview_title_collection).text =
                result.product_json?.title

            // The price is shown truncated to whole rupees, so "499.99" becomes ₹499. A null price
            // hides the view with GONE.
            if (result.product_price != null) {
                holder.itemView.findViewById<TextView>(R.id.textview_price_collection).text =
                    "\u20B9" + result.product_price?.toDouble()?.toInt()
                holder.itemView.findViewById<TextView>(R.id.textview_price_collection).visibility =
                    View.VISIBLE
            } else {
                holder.itemView.findViewById<TextView>(R.id.textview_price_collection).visibility =
                    View.GONE
            }
            //Setting product compare price
            if (result.product_json!!.variants?.getOrNull(0)?.compare_at_price != null) {
                // The compare price comes from the first variant only. It is shown whenever it is
                // non-null, with no comparison to the selling price.
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price_collection).text = "\u20B9" + result.product_json!!.variants?.getOrNull(0)?.compare_at_price?.toDouble()?.toInt()
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price_collection).visibility = View.VISIBLE
                //set discount percentage
                val comparePrice =
                    result.product_json!!.variants?.getOrNull(0)?.compare_at_price
                // The discount needs both a non-blank compare price and a price; otherwise only
                // the compare price is shown.
                if (comparePrice != null && comparePrice.trim().isNotEmpty() && result.product_price != null) {
                    val discount =
                        comparePrice.toDouble() - result.product_price!!.toDouble()
                    // A zero price hides the discount rather than showing it as 100% off.
                    if (result.product_price == null || result.product_price?.toDouble() == 0.0) {
                        holder.itemView.findViewById<TextView>(R.id.textview_discount_collection).visibility =
                            View.GONE
                    } else {
                        // The percentage is taken off the compare price and rounded. Compare "500"
                        // and price "400" give (100 × 100) / 500 = 20, shown as "(20% Off)". A
                        // price above the compare price gives a negative percentage.
                        val percentDiscountPrice =
                            (discount * 100) / (comparePrice.toDouble())

                        holder.itemView.findViewById<TextView>(R.id.textview_discount_collection).text =
                            "(" + percentDiscountPrice.roundToInt() + "% Off)"
                        holder.itemView.findViewById<TextView>(R.id.textview_discount_collection).visibility =
                            View.VISIBLE
                    }
                } else {
                    holder.itemView.findViewById<TextView>(R.id.textview_discount_collection).visibility =
                        View.GONE
                }
            } else {
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price_collection).visibility =
                    View.GONE
                holder.itemView.findViewById<TextView>(R.id.textview_discount_collection).visibility =
                    View.GONE
            }

            //Setting shades count
            if (result.product_json != null && result.product_json?.variants != null) {
                val count= result.product_json?.variants?.size
                if (count != null) {
                    // More than one variant shows the shade block: 3 variants give "3 shades" and
                    // a tooltip of "3 Shades", or "3 Options" for gift cards. One or no variants
                    // hide the block with INVISIBLE, so the card keeps its space.
                    if (count> 1){
                        // tags is a single comma-separated string here, so contains is a substring
                        // test, not a match on a whole tag.
                        if (result.product_json?.tags != null && result.product_json?.tags?.contains(Constants.Tags.GIFT_CARD) == true) {
                            TooltipCompat.setTooltipText(holder
                                .itemView
                                .findViewById<AppCompatImageView>(R.id.image_view_shades_count), "${count} Options")
                            holder.itemView.findViewById<TextView>(R.id.textview_shade_count_collection).text = "$count shades"
                            holder.itemView.findViewById<TextView>(R.id.textview_shade_count_collection).visibility = View.VISIBLE
                            holder.itemView.findViewById<ConstraintLayout>(R.id.linear_layout_shades).visibility = View.VISIBLE
                        } else {
                            holder.itemView.findViewById<ConstraintLayout>(R.id.linear_layout_shades).visibility = View.VISIBLE
                            TooltipCompat.setTooltipText(holder
                                .itemView
                                .findViewById<AppCompatImageView>(R.id.image_view_shades_count), "${count} Shades")
                            holder.itemView.findViewById<TextView>(R.id.textview_shade_count_collection).text = "$count shades"
                            holder.itemView.findViewById<TextView>(R.id.textview_shade_count_collection).visibility = View.VISIBLE
                        }
                    } else holder.itemView.findViewById<ConstraintLayout>(R.id.linear_layout_shades).visibility = View.INVISIBLE
                }
                else
                    holder.itemView.findViewById<ConstraintLayout>(R.id.linear_layout_shades).visibility = View.INVISIBLE
            } else
                holder.itemView.findViewById<ConstraintLayout>(R.id.linear_layout_shades).visibility = View.INVISIBLE



            result.product_json!!.variants?.size

            // One listener, the activity, serves every card. So the root, image and button each
            // carry the Result under tag_collection, and both buttons also carry the placeholder
            // image view under their own keys.
            holder.itemView.setTag(R.string.tag_collection, result)
            holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_collection)
                .setTag(R.string.tag_collection, result)
            holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                .setTag(R.string.tag_collection, result)
            holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                .setTag(
                    R.string.tag_collection_item_image,
                    holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_collection_placeholder)
                )
            holder.itemView.findViewById<AppCompatTextView>(R.id.button).setOnClickListener(activity)
            holder.itemView.findViewById<AppCompatTextView>(R.id.button_add_to_cart_preOrder)
                .setTag(R.string.tag_collection_preOrder, result)
            holder.itemView.findViewById<AppCompatTextView>(R.id.button_add_to_cart_preOrder)
                .setTag(
                    R.string.tag_collection_preOrder_item_image,
                    holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_collection_placeholder)
                )
            holder.itemView.findViewById<AppCompatTextView>(R.id.button_add_to_cart_preOrder)
                .setOnClickListener(activity)

            // Only the first variant is used for the stock and pre-order checks. An empty or null
            // list gives null here, which sends the product to the else branch below.
            val variants =
                if (result.product_json!!.variants?.isNotEmpty() == true) result.product_json!!.variants?.get(
                    0
                ) else null

            val tags = result.product_json!!.tags
            val sugarType = result.product_json!!.sugar_type

            // tags is split on commas with no trimming, so "a, b" gives "a" and " b". The safe
            // cast yields null instead of throwing when the list's runtime type is not ArrayList.
            val newTags: ArrayList<String>? = tags?.split(",") as? ArrayList<String>
            val tagList : ArrayList<String>? = TagHelper.filterTags(newTags)
            // toMutableList makes a copy, so adding SOLD_OUT below leaves tagList unchanged.
            var listOfTags : ArrayList<String>? = tagList?.toMutableList() as? ArrayList<String>

            // With exactly one variant: in stock goes to bindButtonState, and out of stock with a
            // dispatch date today or later takes the pre-order or notify path by sugar_type.
            // Anything else is tagged sold out and gets notify-me. Products with several or no
            // variants skip this stock handling.
            if (variants != null && result.product_json?.variants != null && result.product_json?.variants?.size ==1 ) {

                // Only this in-stock path hides the out-of-stock text; the other branches here
                // leave it as it was.
                if (variants.inventory_quantity?.toInt() != null && variants.inventory_quantity?.toInt()!! > outOfStockThreshold) {
                    holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock_collection).visibility = View.INVISIBLE
                    bindButtonState(result.product_json, holder, result)
                }
                else if (sugarType == 0 && variants.dispatch_date != null && variants.dispatch_date!!.isNotEmpty() && isPreOrderAvailable(variants, holder)) {
                    // Getting here means isPreOrderAvailable returned true and has already set the
                    // pre-order label. Because && short-circuits, that call runs at most once per
                    // bind, and only for the product's own sugar_type. The wishlist icon is hidden
                    // while the pre-order button shows.
                    holder.itemView.findViewById<AppCompatTextView>(R.id.button_add_to_cart_preOrder).visibility = View.VISIBLE
                    holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list).visibility = View.GONE
                }
                else if (sugarType == 1 && variants.dispatch_date != null && variants.dispatch_date!!.isNotEmpty() && isPreOrderAvailable(variants, holder)) {
                    // Types 1 to 3 with a current dispatch date go to bindNotifyButton. It gives
                    // type 2 the choose-product button and types 1 and 3 the notify-me style.
                    bindNotifyButton(result.product_json, holder, variants)
                }
                else if (sugarType == 2 && variants.dispatch_date != null && variants.dispatch_date!!.isNotEmpty() && isPreOrderAvailable(variants, holder)) {
                    bindNotifyButton(result.product_json, holder, variants)
                }
                else if (sugarType == 3 && variants.dispatch_date != null && variants.dispatch_date!!.isNotEmpty() && isPreOrderAvailable(variants, holder)) {
                    bindNotifyButton(result.product_json, holder, variants)
                }else {
                    // Reached when the product is out of stock and has no dispatch date, a past
                    // one, or a sugar_type outside 0 to 3. A missing tag list is created so that
                    // the sold-out chip can still be added.
                    if (listOfTags == null) {
                        listOfTags = ArrayList()
                    }
                    listOfTags.add(Constants.TagsForUi.SOLD_OUT)
                    bindNotifyButton(result.product_json, holder, variants)
                }
            }  else {
                holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock_collection).visibility = View.INVISIBLE
                bindButtonState(result.product_json, holder, result)
            }

            println("CollectionAdapter: $vtoVisibility")
            println("Tags: $tags")
            // Removing this holder's previous observer first keeps one observer per holder. The
            // new observer captures this bind's tags and Result.
            vtoObservers.remove(holder)?.let { vtoVisibility.removeObserver(it) }
            // The try-on button shows only when the tags string contains "perfect_vto" and
            // vtoVisibility is false; otherwise it is INVISIBLE and disabled. btn_vto_try_on is
            // hidden in both cases.
            val vtoObserver = Observer<Boolean> { isVisible ->
                if (tags?.contains("perfect_vto") == true && !isVisible) {
                    println("CollectionAdapter visible: $isVisible")
                    holder.itemView.findViewById<ImageView>(R.id.btn_vto_try_on).visibility = View.GONE
                    holder.itemView.findViewById<ImageView>(R.id.btn_vto_try_on).setOnClickListener(activity)
                    holder.itemView.findViewById<AppCompatButton>(R.id.collection_btn_vto)
                        .setTag(R.string.tag_collection, result)
                    holder.itemView.findViewById<AppCompatButton>(R.id.collection_btn_vto).setOnClickListener(activity)
                    holder.itemView.findViewById<AppCompatButton>(R.id.collection_btn_vto).visibility = View.VISIBLE
                    holder.itemView.findViewById<AppCompatButton>(R.id.collection_btn_vto).isEnabled = true
                } else {
                    println("CollectionAdapter gone: $isVisible")
                    holder.itemView.findViewById<ImageView>(R.id.btn_vto_try_on).visibility = View.GONE
                    holder.itemView.findViewById<AppCompatButton>(R.id.collection_btn_vto).visibility =
                        View.INVISIBLE
                    holder.itemView.findViewById<AppCompatButton>(R.id.collection_btn_vto).isEnabled = false
                }
            }
            vtoObservers[holder] = vtoObserver
            // Observing with the activity as lifecycle owner delivers the current value, if one is
            // set, while the activity is started. So the button state is applied without waiting
            // for a change.
            vtoVisibility.observe(activity, vtoObserver)

            if (listOfTags != null) {
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags).visibility = View.VISIBLE
                // The spacing decoration is attached only on this holder's first bind, while the
                // tag adapter is set on every bind. That keeps decorations from stacking when it is
                // bound again.
                if (holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags).adapter == null) {
                    holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags)?.addItemDecoration(TagSpacingDecoration())
                }
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags).adapter = TagsAdapter(listOfTags)
            } else
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags).visibility = View.GONE

            holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list)
                .setTag(R.string.tag_wish_list, result.product_json)
            holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list)
                .setTag(R.string.tag_collection, result)

            holder.itemView.findViewById<ImageView>(R.id.btn_vto_try_on)
                .setTag(R.string.tag_collection, result)
            bindWishListButton(result.isWishlisted, holder)
        }

        // The average is formatted to one decimal in the default locale, so 4.26 with a count of
        // 12 gives "4.3\t(12)". With no average the text is GONE, and with no rating at all it is
        // INVISIBLE. rating_layout_collection is hidden in every branch.
        if (result?.rating != null) {
            if (result.rating?.average != null) {
                holder .itemView
                    .findViewById<TextView>(R.id.textViewProductRating).text =
                    String.format(
                        "%.1f",
                        result.rating?.average
                    )
                holder .itemView
                    .findViewById<TextView>(R.id.textViewProductRating).visibility = View.VISIBLE
                if (result.rating?.count != null) {
                    holder .itemView
                        .findViewById<TextView>(R.id.textViewProductRating)
                        .append("\t(" + result.rating?.count + ")")
                }
                holder .itemView
                    .findViewById<LinearLayout>(R.id.rating_layout_collection).visibility =
                    View.GONE
            } else {
                holder .itemView
                    .findViewById<LinearLayout>(R.id.rating_layout_collection).visibility =
                    View.GONE
                holder .itemView
                    .findViewById<TextView>(R.id.textViewProductRating).visibility = View.GONE
            }
        } else {
            holder .itemView
                .findViewById<TextView>(R.id.textViewProductRating).visibility = View.INVISIBLE
            holder .itemView
                .findViewById<LinearLayout>(R.id.rating_layout_collection).visibility =
                View.GONE
        }

        // These lines also run for a null Result, in which case the checkbox carries a null tag.
        holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_bulk_buy)
            .setOnCheckedChangeListener(activity)
        holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_bulk_buy)
            .setTag(R.string.tag_bulk_buy, result)
        holder.itemView.setOnClickListener(activity)
        if (bulkBuyFlag == "YES"){
            holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_bulk_buy).visibility = View.VISIBLE
        } else{
            holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_bulk_buy).visibility = View.GONE
        }
        // The listener is attached above before this assignment, so the activity is called
        // whenever this changes the checked state. A null Result or a null isSelected leaves the
        // box unchecked.
        holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_bulk_buy).isChecked =
            if (result != null) {
                (result.isSelected ?: false)
            } else
                false
    }

    /**
     * Builds the filter strip from FeatureFlags. It finds every filter whose filter_key equals the
     * scrolling filter's key: the last match sets the label and key, while options from all
     * matches are collected. Each bind creates a fresh ScrollingFilterAdapter in which every
     * option starts unselected.
     */
    fun bindFilterView(holder: SimpleViewHolder, result: Result?, position: Int?){


        if (FeatureFlags.scrollingFilter?.filter_key != null){
            var filterKey = ""
            var filterLabel = ""
            val filterList: String? = FeatureFlags.scrollingFilter?.filter_key
            val scrollingFilterModelList = ArrayList<ScrollingFilterModel>()
            val filterOptionList : ArrayList<String> = ArrayList()

            val mFilters: ArrayList<Filter>? = FeatureFlags.filters
            // Requires FeatureFlags.filters to be non-null whenever a scrolling filter key is set;
            // a null list throws at the !! operator.
            for (i in 0 until FeatureFlags.filters?.size!!){
                if (filterList.equals(FeatureFlags.filters?.get(i)?.filter_key)){
                    filterLabel = "${mFilters?.get(i)?.filter_label}"
                    filterKey = "${mFilters?.get(i)?.filter_key}"
                    holder.itemView.findViewById<TextView>(R.id.tv_filter_by).text = mFilters?.get(i)?.filter_label
                    if (mFilters?.get(i)?.filter_options != null) {
                        filterOptionList.addAll(mFilters[i]?.filter_options ?: ArrayList<String>())
                    }
                }
            }
            // For an empty option list, 0..-1 is an empty range, so no models are added.
            for (i in 0..filterOptionList.size-1){
                scrollingFilterModelList.add(ScrollingFilterModel(filter = filterOptionList[i], isSelected = false))
            }

            // Options are laid out in two rows that scroll sideways.
            val staggeredGridLayoutManager=StaggeredGridLayoutManager(2,RecyclerView.HORIZONTAL)
            holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_scrolling_filter).layoutManager = staggeredGridLayoutManager
            holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_scrolling_filter).adapter =
                ScrollingFilterAdapter(activity,scrollingFilterModelList,
                    activity,isScrollingFilterItemSelectedPosition,isScrollingFilterItemSelected,filterKey,filterLabel,
                selectedFilterOptions)
            // The view cache is sized to the option count, so option views scrolled off screen are
            // kept rather than rebound.
            holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_scrolling_filter).setItemViewCacheSize(scrollingFilterModelList.size)

            // The apply button carries the matched filter's label and key as tags. When no filter
            // matched, they keep their initial values.
            holder.itemView.findViewById<AppCompatButton>(R.id.button_apply_filter).setOnClickListener(activity)
            holder.itemView.findViewById<AppCompatButton>(R.id.button_apply_filter).setTag(R.string.tag_collection_selected_scrolling_filter_label, filterLabel)
            holder.itemView.findViewById<AppCompatButton>(R.id.button_apply_filter).setTag(R.string.tag_collection_selected_scrolling_filter_key, filterKey)

            holder.itemView.findViewById<TextView>(R.id.tv_view_more).setOnClickListener(activity)
        }

        // This runs on every bind, even when no filter key is set. A non-empty selection list
        // shows the apply button, and an empty one hides it with GONE.
        selectedFilterOptions.observe(activity) { list ->
            if (list.size > 0){
                holder.itemView.findViewById<AppCompatButton>(R.id.button_apply_filter).visibility = View.VISIBLE
            }
            else {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_apply_filter).visibility = View.GONE
            }
        }

    }


    /**
     * Loads the tile image with memory caching skipped, and stores image_href as the row's tag for
     * the activity's click listener. A null Result or tile leaves the row as it was.
     */
    fun bindStaticPageView(holder: BannerViewHolder, result: Result?, position: Int?) {
        val tile = result?.tile
        if (result != null && tile != null) {
            Glide
                .with(holder.itemView.context)
                .load(tile.image_url)
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_placeholder)
                .into(holder.itemView.findViewById<AppCompatImageView>(R.id.imageview))
            holder.itemView.setOnClickListener(activity)
            holder.itemView.setTag(
                R.string.tag_adapter_static_page,
                result.tile!!.image_href
            )
        }
    }

    /**
     * Returning the position gives each position its own view type. onCreateViewHolder therefore
     * receives the position as viewType, and RecyclerView reuses a holder only for the position it
     * was created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Returns true when the dispatch date is today or later on the device clock. In that case it
     * also sets the pre-order button's label to "PRE-ORDER ", a line break and dispatch_label, so
     * it should be called only for the product being bound.
     */
    fun isPreOrderAvailable(variants: Variants?, holder: ItemViewHolder): Boolean {

        // Keeps the part before "T", so an ISO date-time compares by its date alone.
        val orderDate = "${variants?.dispatch_date}".split("T")[0]

        val date = Date()

        // The device time zone decides what "today" is.
        val format = SimpleDateFormat("yyyy-MM-dd",
            Locale.US)

        val dateNew = format.format(date)

        // The pattern has no space, so this split keeps the whole yyyy-MM-dd string.
        val currentDateNew = dateNew.split(" ")[0]
        // ISO dates compare correctly as strings; a dispatch date today or later allows pre-order
        val comparisonResult = orderDate.compareTo(currentDateNew)

        if (comparisonResult >= 0) {

            holder.itemView.findViewById<AppCompatTextView>(R.id.button_add_to_cart_preOrder)
                .text =
                "PRE-ORDER " + "\n" + variants?.dispatch_label
            return true
        }
        // A past dispatch date leaves the pre-order label untouched.
        return false
    }
}
