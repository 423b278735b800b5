/*
 * Binds product variants to swatch tiles on the product screen and marks each tile as in stock,
 * sold out or pre-order. Construction registers the adapter with RemoteConfigUpdateChecker, whose
 * onUpdateNeeded callback sets the stock threshold from Firebase Remote Config. The host sets the
 * highlighted tile with setSelectedId. The host can also set selectedVariant, which binding
 * attaches as a tag to every row. Clicks go to the ProductFragment, which can read the bound
 * variant from the tag. isPreOrder follows only the selected tile's pre-order state.
 */
package app.product.adapter

import analytics.RemoteConfigUpdateChecker
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.icu.text.SimpleDateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.holders.SwatchVariantsViewHolder
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.productscreen.fragments.ProductFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Date
import java.util.Locale

/**
 * context supplies the resources and the Glide request scope, and productFragment receives the
 * click from every tile.
 */
class VariantSwatchAdapter(
        private val context: ProductScreenActivity,
        var variants: java.util.ArrayList<Variants>?,
        private val productFragment: ProductFragment,
        private val productId: Long?,
        private val variantGroupId: Int?,
) : RecyclerView.Adapter<SwatchVariantsViewHolder>(), RemoteConfigUpdateChecker.OnUpdateNeededListener {
    /**
     * Starts at 0, which makes any positive quantity count as in stock, until Remote Config
     * supplies another value.
     */
    private var stockThreshold: Long = 0
    /**
     * Stored as a tag on every bound row, whether or not that row is in stock.
     */
    var selectedVariant: Variants? = null
    private var selectedId: String? = ""
    /**
     * Written only while the selected tile is being bound, so binding the other rows never changes
     * it.
     */
    var isPreOrder: Boolean? = false

    override fun getItemCount() = variants?.size ?: 0

    /**
     * One view type per position, together with setIsRecyclable(false) below, stops row state from
     * moving between positions.
     */
    override fun getItemViewType(position: Int) = position

    override fun onBindViewHolder(holder: SwatchVariantsViewHolder, position: Int) {
        val variant = variants?.get(position)
        // This holder is kept out of the recycled pool, so the backgrounds and label visibility
        // set here cannot appear on another row.
        holder.setIsRecyclable(false)
        // swatch_type is compared as text: "1" draws a colour and "0" draws an image; any other
        // value draws nothing.
        if (variant?.swatch_type == "1") {
            val shape = GradientDrawable()
            shape.setColor(Color.parseColor(variant.hexCode))
            shape.shape = GradientDrawable.RECTANGLE
            shape.cornerRadius = 18f
            holder.variantImage.background = shape
        } else {
            if (variant?.swatch_type == "0") {
                Glide.with(context)
                        .load(variant.swatch_url)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(context.resources.getDimensionPixelSize(R.dimen.eight_dp))))
                        .placeholder(R.drawable.ic_placeholder)
                        .skipMemoryCache(true)
                        .into(holder.variantImage)
            }
        }
        holder.variantsLayout.setOnClickListener(productFragment)
        holder.variantsLayout.setTag(R.string.tag_variant, variant)
        // When either id is missing, the tile gets the plain background, the same as an unselected
        // tile.
        if (selectedId != null && variant?.id != null) {
            val selected = selectedId == variant?.id.toString()
            if (selected) {
                holder.itemView.findViewById<ConstraintLayout>(R.id.constraintlayout_swatch_variants).background = context.resources.getDrawable(R.drawable.drwable_rounded_corner_with_black_corner_and_transparent_background)
            } else {
                holder.itemView.findViewById<ConstraintLayout>(R.id.constraintlayout_swatch_variants).background = context.resources.getDrawable(R.drawable.drawable_circle_without_any_appearance)
            }
        } else {
            holder.itemView.findViewById<ConstraintLayout>(R.id.constraintlayout_swatch_variants).background = context.resources.getDrawable(R.drawable.drawable_circle_without_any_appearance)
        }
        // Stays false for in-stock tiles and for sold-out tiles that have no dispatch date.
        var rowPreOrder = false
        // If Remote Config set the threshold to 3, a quantity of 3 goes to the sold-out or
        // pre-order branch and a quantity of 4 counts as in stock.
        if (variant?.inventory_quantity != null&&(variant.inventory_quantity?.toInt()!! > stockThreshold)) {
            holder.checkImage.visibility = View.GONE
                holder.itemView.findViewById<AppCompatTextView>(R.id.labelGrey).visibility = View.GONE
            holder.itemView.setTag(R.string.tag_clicked_variants, selectedVariant)
        } else {
            // A dispatch date lets updateAvailability choose between pre-order and sold out;
            // without one, the tile is plainly sold out.
            if (!variant?.dispatch_date.isNullOrEmpty()){
                rowPreOrder=updateAvailability(variant, holder)
            }else{
                holder.checkImage.visibility=View.VISIBLE
                holder.greyLabel.text= Constants.StockStatus.soldOut
                holder.itemView.findViewById<AppCompatTextView>(R.id.labelGrey).visibility=View.VISIBLE
            }

            holder.itemView.setTag(R.string.tag_clicked_variants, selectedVariant)
        }
        // Only the selected tile's result reaches isPreOrder, so the host sees the availability of
        // the chosen variant.
        if (selectedId == variant?.id.toString()) isPreOrder = rowPreOrder
    }

    /**
     * A blank or missing Remote Config value leaves the current threshold unchanged. Rows already
     * bound keep their labels until they are bound again.
     */
    override fun onUpdateNeeded(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val quantity = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        if (quantity.asString()?.trim()?.isNotEmpty() == true)
            stockThreshold = quantity.asLong()
    }

    /**
     * On failure, the threshold keeps its last value, which is 0 if no update has arrived.
     */
    override fun onFailure() {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwatchVariantsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_variants, parent, false)
        return SwatchVariantsViewHolder(view)
    }

    /**
     * This block comes after all the property initializers, so a threshold set by the listener is
     * not reset by stockThreshold's initial 0.
     */
    init {
        RemoteConfigUpdateChecker.with(context).setOnUpdateNeededListener(this).start()
    }

    /**
     * Only stores the id; the caller must rebind the rows to move the outline and update
     * isPreOrder.
     */
    fun setSelectedId(selectedId: String?) {
        this.selectedId = selectedId
    }

    /**
     * Compares the part of dispatch_date before "T" with today's yyyy-MM-dd string, as text. The
     * fields are fixed-width, so the text order matches the date order. Today or later sets the
     * black pre-order label and returns true; an earlier date sets the grey sold-out label and
     * returns false.
     */
    fun updateAvailability(variants: Variants?, viewHolder: SwatchVariantsViewHolder): Boolean {
        val date = variants?.dispatch_date.toString().split("T")[0]
        val pattern = "yyyy-MM-dd"
        val simpleDateFormat = SimpleDateFormat(pattern, Locale.US)
        val dateNow = simpleDateFormat.format(Date())
        val dateNew = dateNow.split(" ")[0]
        return if (date.compareTo(dateNew) >= 0) {
            viewHolder.checkImage.visibility=View.GONE
            viewHolder.blackLabel.text = Constants.StockStatus.preOrder
            viewHolder.itemView.findViewById<AppCompatTextView>(R.id.labelBlack).visibility = View.VISIBLE
            true
        } else {
            viewHolder.greyLabel.text = Constants.StockStatus.soldOut
            viewHolder.itemView.findViewById<AppCompatTextView>(R.id.labelGrey).visibility = View.VISIBLE
            false
        }
    }

}
