/*
 * Renders the cart's gift-with-purchase rows: each Product becomes a row with image, title,
 * first-variant title and price, an out-of-stock label and a quantity picker locked at 1. Remote
 * config is subscribed to at construction and can replace the out-of-stock threshold that
 * onBindViewHolder compares against, so rows bound after an update use the new value. The delete
 * icon carries the bound Product as a tag. It sends clicks to the cart activity or, once
 * setCartFragment has been called, to the fragment instead. ListAdapter diffs submitted lists
 * through ProductDiffCallback.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.cartscreen2.CartActivityV2
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.homescreen.view.fragments.CartFragment
import com.bumptech.glide.Glide
import com.travijuu.numberpicker.library.Enums
import com.travijuu.numberpicker.library.NumberPicker
import analytics.RemoteConfigUpdateChecker
import app.viewholders.CartGwpViewHolder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class CartAdapter(
  appCompatActivity: AppCompatActivity,
  private val cartActivity: CartActivityV2? = null
) :
  ListAdapter<Product, CartGwpViewHolder>(ProductDiffCallback()),  RemoteConfigUpdateChecker.OnUpdateNeededListener {



  /**
   * Set through setCartFragment; when non-null it takes over delete clicks from cartActivity on
   * every later bind.
   */
  private var cartFragment: CartFragment? = null

  /**
   * Stock at or below this count shows as out of stock; it stays 0 until remote config supplies a
   * non-blank value.
   */
  var outOfStockThreshold = 0L;
  /**
   * Registers this adapter as the listener, so onUpdateNeeded can overwrite the threshold later.
   */
  init {
    RemoteConfigUpdateChecker
      .builder(appCompatActivity)
      .setOnUpdateNeededListener(this)
      .build()
  }

  override fun onUpdateNeeded(firebaseRemoteConfig: FirebaseRemoteConfig) {
    val outOfStockThreshold1 =
      firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
    // Blank values leave the current threshold unchanged rather than resetting it.
    if (outOfStockThreshold1.asString() != null && outOfStockThreshold1.asString().trim().isNotEmpty()) {
      outOfStockThreshold = outOfStockThreshold1.asLong()
    }
  }

  /**
   * Rows are matched by product id.
   */
  class ProductDiffCallback : DiffUtil.ItemCallback<Product>() {
    override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean {
      return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean {
      return oldItem.id == newItem.id
    }
  }

  override fun onFailure() {

  }

  override fun onBindViewHolder(holder: CartGwpViewHolder, position: Int) {
    val item = getItem(position)
    Glide.with(holder.itemView.context)
      .load(item.image?.src)
      .placeholder(R.drawable.ic_placeholder)
      .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_product))
    // Only the first variant supplies the variant title, price and stock.
    val variant: Variants? = item.variants?.get(0) ?: null
    holder.itemView.findViewById<TextView>(R.id.textview_product_title).setText(item.title)
    // The variant label shows only for a real variant title; the exact text "Default Title" hides
    // it.
    if (variant?.title != null && !variant.title.equals("Default Title")) {
      holder.itemView.findViewById<TextView>(R.id.textview_variant_title).text =
        variant.title
      holder.itemView.findViewById<TextView>(R.id.textview_variant_title).visibility =
        View.VISIBLE
    } else {
      holder.itemView.findViewById<TextView>(R.id.textview_variant_title).visibility =
        View.GONE
    }
    holder.itemView.findViewById<TextView>(R.id.textview_variant_price).text =
      "Rs. ${variant?.price}"
    // The tag lets the click handler find which Product to remove.
    holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_gwp_delete)
      .setTag(R.string.tag_clicked_gwp_product, item)
    holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_gwp_delete)
      .setOnClickListener(cartActivity)

    // This runs after the activity listener is set, so the fragment replaces it whenever one was
    // supplied.
    if (cartFragment != null) {
      holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_gwp_delete)
        .setOnClickListener(cartFragment)
    }

    // A variant with no quantity, or one at or below the threshold, is out of stock. With
    // threshold 0, quantity 0 shows the label and 1 hides it; with threshold 5, quantity 5 still
    // shows it. With no variant the label is hidden.
    if (variant != null && (variant.inventory_quantity == null || (variant.inventory_quantity?.toInt() ?: 0) <= outOfStockThreshold)) {
      holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).text =
        "Out of stock"
      holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).visibility =
        View.VISIBLE
    } else {
      holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).visibility =
        View.GONE
    }

    // A min and max of 1, with both actions disabled, pin the gift quantity at one; the light
    // icons mark the buttons as inactive.
    holder.itemView.findViewById<NumberPicker>(R.id.number_picker_gwp).setMin(1)
    holder.itemView.findViewById<NumberPicker>(R.id.number_picker_gwp).setMax(1)
    holder.itemView.findViewById<NumberPicker>(R.id.number_picker_gwp)
      .setActionEnabled(
        Enums.ActionEnum.INCREMENT,
        false
      )
    holder.itemView.findViewById<NumberPicker>(R.id.number_picker_gwp)
      .setActionEnabled(
        Enums.ActionEnum.DECREMENT,
        false
      )
    holder.itemView.findViewById<View>(R.id.decrement)
      .setBackgroundResource(R.drawable.ic_remove_light)
    holder.itemView.findViewById<View>(R.id.increment)
      .setBackgroundResource(R.drawable.ic_plus_light)
  }


  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartGwpViewHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.adapter_cart_screen_gwp_product, parent, false)

    return CartGwpViewHolder(view)
  }

  /**
   * Rows bound before this call keep the activity listener until they are rebound.
   */
  fun setCartFragment(cartFragment: CartFragment) {
    this.cartFragment = cartFragment
  }


}
