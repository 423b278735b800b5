/*
 * Binds product variants to swatch tiles in a RecyclerView and marks each tile's stock state. Each
 * swatch is drawn either as a rounded solid colour or as a rounded image loaded through Glide. The
 * host picks the highlighted tile by calling setSelectedId; later binds outline the matching tile
 * and report a shade-change analytics event once per new selection. Every tile sends its clicks to
 * the listener passed in and carries its variant as a view tag. For tiles with no stock,
 * updateAvailability chooses between a pre-order label and a sold-out label.
 */
package app.product.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.icu.text.SimpleDateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import app.ui.holders.SwatchItemViewHolder
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.home.Variants
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import java.util.Locale

/**
 * A null variants list makes the adapter show no rows; swatchesShadeActivity receives the click
 * from every tile.
 */
class ShadeSwatchAdapter(private val variants: java.util.ArrayList<Variants>?, private val swatchesShadeActivity: View.OnClickListener) : RecyclerView.Adapter<SwatchItemViewHolder>() {
    /**
     * A variant counts as in stock only when its quantity is above this value; at 0, a quantity of
     * 1 or more is in stock.
     */
    private var stockThreshold: Long = 0
    /**
     * Compared with each variant's id as text; when null, binding leaves every tile's background
     * untouched.
     */
    private var selectedId: String? = ""
    /**
     * The last selected id already sent to analytics, so rebinding the same selection does not
     * send it again.
     */
    private var loggedSelectedId: String? = null
    /**
     * Overwritten by updateAvailability whenever a tile with no stock and a dispatch date is
     * bound.
     */
    var isPreOrder: Boolean? = false

    override fun getItemCount(): Int {
        return if (variants != null) {
            variants.size
        } else {
            0
        }
    }

    /**
     * Returning the position gives each row its own view type, so a holder created for one
     * position is not reused at another.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: SwatchItemViewHolder, position: Int) {
        val variant = variants?.get(position)
        // A swatch_type of 1 draws a solid colour and 0 draws an image; any other value leaves the
        // image view as it was.
        when {
            variant?.swatch_type?.toDouble() == 1.00 -> {
                val shape = GradientDrawable()
                // parseColor expects a form such as #RRGGBB and throws on text it cannot parse.
                shape.setColor(Color.parseColor(variant?.hexCode))
                shape.shape = GradientDrawable.RECTANGLE
                shape.cornerRadius = 18f
                // Cancels any Glide load still pending on this reused view, so an image from an
                // earlier bind cannot land over the colour.
                Glide.with(holder.itemView.context).clear(holder.imageView)
                holder.imageView.background = shape
            }
            variant?.swatch_type?.toDouble() == 0.00 -> {
                // skipMemoryCache makes each bind load the image again instead of reusing Glide's
                // in-memory copy.
                Glide.with(holder.itemView.context)
                        .load(variant?.swatch_url)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(holder.itemView.context.resources.getDimensionPixelSize(R.dimen.eight_dp))))
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.ic_placeholder)
                        .into(holder.imageView)
            }
        }
        // With the threshold at 0, a quantity of 5 hides the check image and both labels, while 0
        // or a negative quantity falls to the else branch.
        if (variant?.inventory_quantity != null && variant.inventory_quantity?.toInt()!! > stockThreshold) {
            holder.checkImage.visibility = View.GONE
            holder.itemView.findViewById<AppCompatTextView>(R.id.labelGrey_all_shade).visibility = View.GONE
            holder.itemView.findViewById<AppCompatTextView>(R.id.labelBlack_all_shade).visibility = View.GONE
        } else {
            // A tile with no stock shows pre-order or sold out when it has a dispatch date, and
            // plain sold out when it has none.
            if (!variant?.dispatch_date.isNullOrEmpty()){
                isPreOrder=updateAvailability(variant, holder)
            }else{
                holder.checkImage.visibility=View.VISIBLE
                holder.itemView.findViewById<AppCompatTextView>(R.id.labelGrey_all_shade).text=Constants.StockStatus.soldOut
                holder.itemView.findViewById<AppCompatTextView>(R.id.labelGrey_all_shade).visibility=View.VISIBLE
            }
        }
        holder.textView.text = variant?.title
        holder.swatchLayout.setOnClickListener(swatchesShadeActivity)
        // The click listener reads the bound variant back from this tag.
        holder.swatchLayout.setTag(R.string.tag_variant, variant)
        if (selectedId != null && variant?.id != null) {
            val selected = selectedId == variant.id.toString()
            if (selected) {
                // This is logged once per selected id, not on rebinds while scrolling.
                if (loggedSelectedId != selectedId) {
                    // Recorded before the event is logged, so any later bind of the same id skips
                    // the event.
                    loggedSelectedId = selectedId
                    AnalyticsTracker.logShadeChanged(holder.itemView.context, position.toString(), variant.title.toString())
                }
                holder.itemView.findViewById<ConstraintLayout>(R.id.card_view_main).background = holder.itemView.context.resources.getDrawable(R.drawable.drwable_rounded_corner_with_black_corner_and_transparent_background)
            } else {
                holder.itemView.findViewById<ConstraintLayout>(R.id.card_view_main).background = holder.itemView.context.resources.getDrawable(R.drawable.drawable_rounded_corner_with_transparent_color)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): SwatchItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_swatch, parent, false)
        return SwatchItemViewHolder(view)
    }

    /**
     * Only stores the id; the caller must rebind the rows before the outline moves to the new
     * tile.
     */
    fun setSelectedId(selectedId: String?) {
        this.selectedId = selectedId
    }

    /**
     * Keeps the part of dispatch_date before "T" and compares it, as text, with today's date in
     * yyyy-MM-dd form. Both strings have fixed-width, zero-padded fields, so the text order
     * matches the date order. A date of today or later shows the black pre-order label and returns
     * true; an earlier date shows the grey sold-out label and returns false.
     */
    fun updateAvailability(variants: Variants?, viewHolder: SwatchItemViewHolder): Boolean {
        val date = variants?.dispatch_date.toString().split("T")[0]
        val pattern = "yyyy-MM-dd"
        val simpleDateFormat = SimpleDateFormat(pattern, Locale.US)
        val dateNow = simpleDateFormat.format(java.util.Date())
        // The yyyy-MM-dd pattern contains no space, so this split returns the whole formatted
        // date.
        val dateNew = dateNow.split(" ")[0]
        // The comparison uses >= rather than >, so a dispatch date equal to today still counts as
        // pre-order.
        return if (date.compareTo(dateNew) >= 0) {
            viewHolder.checkImage.visibility=View.GONE
            viewHolder.itemView.findViewById<AppCompatTextView>(R.id.labelBlack_all_shade).text = Constants.StockStatus.preOrder
            viewHolder.itemView.findViewById<AppCompatTextView>(R.id.labelBlack_all_shade).visibility = View.VISIBLE
            true
        } else {
            viewHolder.itemView.findViewById<AppCompatTextView>(R.id.labelGrey_all_shade).text = Constants.StockStatus.soldOut
            viewHolder.itemView.findViewById<AppCompatTextView>(R.id.labelGrey_all_shade).visibility = View.VISIBLE
            false
        }
    }
}
