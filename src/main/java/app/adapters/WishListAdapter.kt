/*
 * Renders wishlist entries as rows with image, title, variant label, price, compare-at price and
 * an action button. The button's text, style and tag depend on stock and product type. Clicks on
 * the row and on the button both go to the owning fragment, which finds the entry through view
 * tags and the action through tag_product_type. Stock is judged on the first variant against
 * outOfStockThreshold, which starts at 0 and is replaced when remote config reports a non-blank
 * value. From onBindViewHolder, bindButtonState is reached only for rows that passed the stock
 * check there; every other row gets the notify-me state.
 */
package app.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.ListAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.entity.wishlist_v2.Variants
import com.app.sugarcosmetics.homescreen.view.fragments.WishListFragment
import com.bumptech.glide.Glide
import analytics.RemoteConfigUpdateChecker
import app.viewholders.WishListViewHolder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import styling.ButtonStyler

class WishListAdapter(
  private val fragment: WishListFragment,
  private val itemIndex: Int
) : ListAdapter<GetWishListResponseBody, WishListViewHolder>(WishListDiffUtil.getDiffCallback()),
  RemoteConfigUpdateChecker.OnUpdateNeededListener {


  /**
   * A first-variant quantity at or below this value counts as out of stock.
   */
  var outOfStockThreshold = 0L;

  /**
   * The fragment's activity must be an AppCompatActivity, or the cast throws at construction.
   */
  init {
    RemoteConfigUpdateChecker
      .builder(fragment.activity as AppCompatActivity)
      .setOnUpdateNeededListener(this)
      .build()
  }

  /**
   * Called by the remote config checker registered in init.
   */
  override fun onUpdateNeeded(firebaseRemoteConfig: FirebaseRemoteConfig) {
    val outOfStockThreshold1 =
      firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
    // Blank values keep the previous threshold.
    if (outOfStockThreshold1.asString() != null && outOfStockThreshold1.asString().trim().isNotEmpty()) {
      outOfStockThreshold = outOfStockThreshold1.asLong()
    }
  }


  /**
   * Chooses the button's label and tag_product_type from sugar_type: 0 is add to cart as
   * SINGLE_PRODUCT, 1 is select shade as PRODUCT_WITH_SWATCHES, 2 is choose product as
   * PRODUCT_WITH_SELECTION, and 3 is select value as GIFT_CARD. These four types share the same
   * background and white text.
   */
  fun bindButtonState(item: GetWishListResponseBody, holder: WishListViewHolder) {
    when (item.sugar_type) {
      // without a product type the button keeps its current state
      null -> {}
      0 -> {
        holder.itemView.findViewById<AppCompatButton>(R.id.plus_button_add_to_card).text =
          holder.itemView.resources.getString(R.string.title_add_to_cart_collection)

        holder.itemView.findViewById<AppCompatButton>(R.id.plus_button_add_to_card)
          .background =
          holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
        holder.itemView.findViewById<AppCompatButton>(R.id.plus_button_add_to_card)
          .setTextColor(
            Color.parseColor("#FFFFFF")
          )
        holder.itemView.findViewById<AppCompatButton>(R.id.plus_button_add_to_card).setTag(
          R.string.tag_product_type,
          Constants.Tags.SINGLE_PRODUCT
        )
      }
      1 -> {
        holder.itemView.findViewById<AppCompatButton>(R.id.plus_button_add_to_card).text =
          holder.itemView.resources.getString(R.string.title_select_shade_collection)
        holder.itemView.findViewById<AppCompatButton>(R.id.plus_button_add_to_card)
          .background =
          holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)

        holder.itemView.findViewById<AppCompatButton>(R.id.plus_button_add_to_card)
          .setTextColor(
            Color.parseColor("#FFFFFF")
          )

        holder.itemView.findViewById<AppCompatButton>(R.id.plus_button_add_to_card).setTag(
          R.string.tag_product_type,
          Constants.Tags.PRODUCT_WITH_SWATCHES
        )
      }
      3 -> {
        holder.itemView.findViewById<AppCompatButton>(R.id.plus_button_add_to_card).text =
          holder.itemView.resources.getString(R.string.title_select_value_collection)
        holder.itemView.findViewById<AppCompatButton>(R.id.plus_button_add_to_card)
          .background =
          holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)

        holder.itemView.findViewById<AppCompatButton>(R.id.plus_button_add_to_card)
          .setTextColor(
            Color.parseColor("#FFFFFF")
          )

        holder.itemView.findViewById<AppCompatButton>(R.id.plus_button_add_to_card).setTag(
          R.string.tag_product_type,
          Constants.Tags.GIFT_CARD
        )
      }
      2 -> {
        holder.itemView.findViewById<AppCompatButton>(R.id.plus_button_add_to_card).text =
          holder.itemView.resources.getString(R.string.title_choose_product_collection)
        holder.itemView.findViewById<AppCompatButton>(R.id.plus_button_add_to_card)
          .background =
          holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)

        holder.itemView.findViewById<AppCompatButton>(R.id.plus_button_add_to_card)
          .setTextColor(
            Color.parseColor("#FFFFFF")
          )

        holder.itemView.findViewById<AppCompatButton>(R.id.plus_button_add_to_card).setTag(
          R.string.tag_product_type,
          Constants.Tags.PRODUCT_WITH_SELECTION
        )
      }
      else -> {
        // For other types, a single out-of-stock variant gets the notify-me state and several
        // variants clear the product-type tag. A single in-stock variant leaves the button as it
        // was.
        if (item.variants?.size == 1) {
          if (item?.variants?.get(0)?.inventory_quantity == null || item?.variants?.get(0)?.inventory_quantity!!.toInt() <= outOfStockThreshold)
          {
            showNotifyMeButton(holder)
          }
        } else
          holder.itemView.findViewById<AppCompatButton>(R.id.plus_button_add_to_card)
            .setTag(R.string.tag_product_type, null)
      }
    }
  }

  /**
   * Switches the button to the out-of-stock look and tags it NOTIFY_ME, so the fragment can treat
   * the click as a notify request.
   */
  fun showNotifyMeButton(holder: WishListViewHolder) {
    holder.itemView.findViewById<AppCompatButton>(R.id.plus_button_add_to_card)
      .background =
      holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection_out_of_stock)
    holder.itemView.findViewById<AppCompatButton>(R.id.plus_button_add_to_card).text =
      "Notify Me"
    ButtonStyler.applyColor(
      holder.itemView.findViewById<AppCompatButton>(R.id.plus_button_add_to_card),
      holder.itemView.resources.getColor(R.color.colorAccent)
    )

    holder.itemView.findViewById<AppCompatButton>(R.id.plus_button_add_to_card).setTag(
      R.string.tag_product_type,
      Constants.Tags.NOTIFY_ME
    )
  }

  override fun onBindViewHolder(holder: WishListViewHolder, position: Int) {
    val item = getItem(position)
    if (item != null) {
      if (item.image != null) {
        // Images are drawn with rounded corners sized from the tweleve_dp dimension.
        Glide.with(
          holder.containerView.context
        )
          .load(item.image?.src)
          .placeholder(R.drawable.ic_placeholder)
          .skipMemoryCache(true)
          .apply(
            RequestOptions.bitmapTransform(
              RoundedCorners(
                holder.containerView.context.resources.getDimensionPixelSize(R.dimen.tweleve_dp)
              )
            )
          )
          .into(holder.containerView.findViewById<AppCompatImageView>(R.id.image_view_product))
      } else {
        // Clearing first cancels any pending Glide load, so a recycled view does not later receive
        // a previous row's image before the placeholder is set.
        Glide.with(holder.containerView.context)
          .clear(holder.containerView.findViewById<AppCompatImageView>(R.id.image_view_product))
        holder.containerView.findViewById<AppCompatImageView>(R.id.image_view_product)
          .setImageResource(R.drawable.ic_placeholder)
      }


      // Both tags hold the same entry, so a handler reading either key gets it.
      holder.itemView.findViewById<AppCompatButton>(R.id.plus_button_add_to_card)
        .setTag(R.string.tag_collection, item)
      holder.itemView.findViewById<AppCompatButton>(R.id.plus_button_add_to_card)
        .setTag(R.string.tag_wish_list_item, item)
      holder.itemView.findViewById<AppCompatButton>(R.id.plus_button_add_to_card)
        .setOnClickListener(fragment)
      // The row carries the entry under the same key as the button, so the one fragment listener
      // can read it from either view.
      holder.itemView.setTag(R.string.tag_wish_list_item, item)
      holder.itemView.setOnClickListener(fragment)
      // Only the first variant drives price, title and stock. A null or empty list gives no
      // variant.
      val variant: Variants? = item.variants?.getOrNull(0)
      // %.0f rounds half up, so a price of 499.5 shows as ₹500.
      val price: String = String.format("%.0f", variant?.price)
      holder.itemView.findViewById<TextView>(R.id.wishlist_price).text = "₹" + price
      // Any variant title containing "Default Title" hides the label. INVISIBLE keeps its space,
      // so the title's position does not depend on whether a variant is shown.
      if (variant?.title != null && !variant.title!!.contains("Default Title")) {
        holder.itemView.findViewById<TextView>(R.id.textview_title).text =
          item.title
        holder.itemView.findViewById<TextView>(R.id.textview_variant_title).text =
          variant.title
        holder.itemView.findViewById<TextView>(R.id.textview_variant_title).visibility =
          View.VISIBLE
      } else {
        holder.itemView.findViewById<TextView>(R.id.textview_title).text =
          item.title
        holder.itemView.findViewById<TextView>(R.id.textview_variant_title).visibility =
          View.INVISIBLE
      }
      // The compare-at price is formatted the same way as the price and hidden with GONE when
      // absent.
      if (variant?.compare_at_price != null) {
        val comparePrice = String.format("%.0f", variant.compare_at_price?.toDouble())
        holder.itemView.findViewById<TextView>(R.id.textview_compare_price).text =
          "₹" + comparePrice
        holder.itemView.findViewById<TextView>(R.id.textview_compare_price).visibility =
          View.VISIBLE
      } else {
        holder.itemView.findViewById<TextView>(R.id.textview_compare_price).visibility =
          View.GONE
      }
      println("wishlist product: $item")
      // Type-specific styling needs exactly one variant with a known quantity above the threshold.
      // With threshold 2, quantity 3 goes to bindButtonState. Quantity 2, a null quantity, several
      // variants or no variant show Notify Me.
      if (variant != null) {
        if (item?.variants?.size == 1) {
          if (variant.inventory_quantity != null && (variant.inventory_quantity?.toInt()
              ?: 0) > outOfStockThreshold
          ) {
            bindButtonState(item, holder)
          }
          else showNotifyMeButton(holder)

        } else {
          showNotifyMeButton(holder)
        }
      } else {
        showNotifyMeButton(holder)
      }
    }
  }

  override fun onFailure() {

  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WishListViewHolder {
    val view =
      LayoutInflater.from(parent.context).inflate(R.layout.adapter_wishlist_cart, parent, false)
    return WishListViewHolder(view)
  }
}
