/*
 * Shows cart upsell products in a RecyclerView, one card per UpSell, using the first variant of
 * each product for price, title and stock. An out-of-stock threshold comes from Firebase Remote
 * Config through RemoteConfigUpdateChecker, which is started in the constructor and calls back
 * into this adapter. The add button carries its product as a tag and is handed either the
 * CartFragment or the CartActivityV2 as its click listener, so that caller does the actual adding.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.cartscreen2.CartActivityV2
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.UpSell
import com.app.sugarcosmetics.homescreen.view.fragments.CartFragment
import com.bumptech.glide.Glide
import analytics.RemoteConfigUpdateChecker
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.bumptech.glide.request.RequestOptions
import styling.ButtonStyler
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import viewholders.UpsellViewHolder

class UpsellAdapter(
    var upSells: ArrayList<UpSell>?,
    private var activity: AppCompatActivity,
    private val cartFragment: CartFragment? = null,
    private val cartActivity: CartActivityV2? = null

) : RecyclerView.Adapter<UpsellViewHolder>(), RemoteConfigUpdateChecker.OnUpdateNeededListener {
    /**
     * Inventory must be above this value to count as in stock. It stays 0 until remote config
     * supplies a nonblank value, so by default a quantity of 1 or more is in stock.
     */
    private var outOfStockThreshold: Long = 0

    init {
        // The remote config check starts as soon as the adapter is built, and its result arrives
        // through onUpdateNeeded or onFailure.
        RemoteConfigUpdateChecker.with(activity).setListener(this).check()
    }

    override fun onUpdateNeeded(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val outOfStockValue = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        // A blank value keeps the current threshold. Rows bound before this callback runs keep the
        // state they were given until they are bound again.
        if (outOfStockValue.asString() != null && outOfStockValue.asString().trim().isNotEmpty()) {
            outOfStockThreshold = outOfStockValue.asLong()
        }
    }

    override fun getItemCount(): Int {
        return upSells?.size ?: 0
    }


    override fun onBindViewHolder(holder: UpsellViewHolder, position: Int) {
        val upSell = upSells?.get(position)
        val product = upSell?.product_json
        holder.itemView.findViewById<TextView>(R.id.textview_product_title).text =
            product?.title
        val variant = product?.variants?.get(0)
        // Prices arrive as strings and are rounded to whole rupees; for example, "349.50" formats
        // as 350 and shows as ₹350.
        val price = String.format("%.0f", variant?.price?.toDoubleOrNull())
        holder.itemView.findViewById<TextView>(R.id.textview_variant_price).text =
            "₹$price"
        // When a compare-at price exists, the current price turns black and the old price is shown
        // beside it. Without one, the old price view is hidden, and recycled holders rely on that
        // reset.
        if (variant?.compare_at_price != null) {
            val color = activity.resources?.getColor(R.color.black)
            if (color != null) {
                ButtonStyler.applyTextColor(holder.itemView.findViewById<TextView>(R.id.textview_variant_price), color)
            }
            val oldPrice = String.format("%.0f", variant.compare_at_price?.toDouble())
            holder.itemView.findViewById<TextView>(R.id.textview_compare_price).text =
                "₹$oldPrice"
            holder.itemView.findViewById<TextView>(R.id.textview_compare_price).visibility =
                View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.textview_compare_price).visibility =
                View.GONE
        }

        // A variant titled exactly "Default Title" hides the title row, and any other value,
        // including a missing title, shows it.
        if(!variant?.title.equals("Default Title")){
            holder.itemView.findViewById<TextView>(R.id.textview_variant_title).text =
                variant?.title
            holder.itemView.findViewById<TextView>(R.id.textview_variant_title).visibility = View.VISIBLE
        }else holder.itemView.findViewById<TextView>(R.id.textview_variant_title).visibility = View.GONE

        // With a threshold of 2, a quantity of 3 hides the notice and enables the add button. A
        // quantity of 2, or a missing quantity, shows the out-of-stock text and disables the
        // button.
        if (variant?.inventory_quantity != null && variant.inventory_quantity?.toInt()!! > outOfStockThreshold) {
            holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).visibility =
                View.GONE
            holder.itemView.findViewById<AppCompatButton>(R.id.buttonAdd_upsell).isEnabled = true
        } else {
            holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).text =
                activity.resources.getString(R.string.title_out_of_stock)
            holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).visibility =
                View.VISIBLE
            holder.itemView.findViewById<AppCompatButton>(R.id.buttonAdd_upsell).isEnabled = false
        }
        if (position == 0) {
            val layoutParams =
                holder.itemView.findViewById<ConstraintLayout>(R.id.main).layoutParams as ViewGroup.MarginLayoutParams

            holder.itemView.findViewById<ConstraintLayout>(R.id.main).layoutParams = layoutParams
        }

        Glide.with(activity)
            .load(product?.image?.src)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(holder.itemView.context.resources.getDimensionPixelSize(R.dimen.tweleve_dp))))
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_product))

        // The click handler in CartFragment or CartActivityV2 reads the product from this tag to
        // know what to add.
        holder.itemView.findViewById<AppCompatButton>(R.id.buttonAdd_upsell).setTag(R.string.tag_clicked_product,product)

        // The fragment wins when both are given, and with neither the button gets a null listener.
        if (cartFragment != null) {
            holder.itemView.findViewById<AppCompatButton>(R.id.buttonAdd_upsell)
                .setOnClickListener(cartFragment)
        } else {
            holder.itemView.findViewById<AppCompatButton>(R.id.buttonAdd_upsell)
                .setOnClickListener(cartActivity)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpsellViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_cart_upsell, parent, false)
        return UpsellViewHolder(view)
    }

    /**
     * If the remote config check fails, the threshold keeps its current value.
     */
    override fun onFailure() {}
}
