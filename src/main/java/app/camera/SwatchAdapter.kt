/*
 * Binds one swatch per product variant, drawn as a solid colour or a loaded image, and marks its
 * stock status. Selection is shared through variantActivePositionLive: a tap writes its position
 * there, and every bound item observes it to switch between the selected and plain backgrounds.
 * The stock cut-off comes from remote config through onUpdateNeeded and is read at bind time, so
 * it affects only items bound after the update. Items at or below the cut-off show sold out, or
 * pre-order while a dispatch date is today or later.
 */
package app.camera

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.icu.text.SimpleDateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import analytics.RemoteConfigUpdateChecker
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.virtualTryOn_MakeupAR.VTOShadesMakeupARActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Date
import java.util.Locale

class SwatchAdapter(
    private var variants: ArrayList<Variants>?,
    private val variantActivePositionLive: MutableLiveData<Int>
) :
    RecyclerView.Adapter<SwatchAdapter.SwatchViewHolder>(),
    RemoteConfigUpdateChecker.OnUpdateNeededListener {

    /**
     * Stock counts above this value are treated as in stock. It stays 0 until remote config
     * supplies a non-blank value, so by default any quantity of 1 or more hides the labels.
     */
    private var outOfStockThreshold = 0L
    private var preOrderResult: Boolean? = false

    class SwatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * A blank or missing remote value leaves the previous threshold in place; otherwise the value
     * is read as a number.
     */
    override fun onUpdateNeeded(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val outOfStockRemote =
            firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        if (outOfStockRemote.asString() != null && outOfStockRemote.asString().trim().isNotEmpty()) {
            outOfStockThreshold = outOfStockRemote.asLong()
        }
    }

    override fun onFailure() {}

    override fun getItemCount(): Int = variants?.size ?: 0

    override fun onBindViewHolder(holder: SwatchViewHolder, i: Int) {

        val v = variants?.get(i)

        // Type "1" fills the swatch with the variant's hex colour. The Glide clear cancels any
        // image request still aimed at this recycled view, so a late image cannot cover the
        // colour. Color.parseColor throws on a value it cannot parse.
        if (v?.swatch_type == "1") {
            val gradientDrawable = GradientDrawable()
            gradientDrawable.setColor(Color.parseColor(v.hexCode))
            gradientDrawable.shape = GradientDrawable.RECTANGLE
            gradientDrawable.cornerRadius = 18f
            val imageView = holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_variant)
            Glide.with(holder.itemView.context).clear(imageView)
            imageView.background = gradientDrawable
        } else if (v?.swatch_type == "0") {

            // Type "0" loads the swatch image with corners rounded to the eight_dp dimension,
            // skipping the memory cache. Any other type leaves the image view as the recycled
            // holder last set it.
            Glide.with(holder.itemView.context)
                .load(v.swatch_url)
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundedCorners(
                            holder.itemView.context.resources.getDimensionPixelSize(
                                R.dimen.eight_dp
                            )
                        )
                    )
                )
                .placeholder(R.drawable.ic_placeholder)
                .skipMemoryCache(true)
                .into(holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_variant))
        }

        // A recycled view still carries the observer from its previous binding in its tag.
        // Removing it first keeps each view to a single observer, so an old index cannot repaint
        // this item's background.
        @Suppress("UNCHECKED_CAST")
        (holder.itemView.tag as? Observer<Int>)?.let { variantActivePositionLive.removeObserver(it) }
        val positionObserver = Observer<Int> { position ->
            updateSwatchBackground(i, holder, position)
        }
        holder.itemView.tag = positionObserver
        // The activity is the lifecycle owner, so the item's context must be
        // VTOShadesMakeupARActivity or the cast throws. LiveData hands its current value to the
        // new observer once the owner is active, which paints the right background on bind.
        variantActivePositionLive.observe(holder.itemView.context as VTOShadesMakeupARActivity, positionObserver)

        // A tap only writes the position; the background change arrives through the observers.
        holder.itemView.setOnClickListener {
            onSwatchClick(this@SwatchAdapter, i, it)
        }

        // Example with threshold 5: quantity 6 is in stock and hides the check icon and both
        // labels. Quantity 5, or a missing quantity, falls to the sold-out or pre-order branch.
        if (v?.inventory_quantity != null && v?.inventory_quantity?.toInt()!! > outOfStockThreshold) {
            holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_check).visibility =
                View.GONE
            holder.itemView.findViewById<AppCompatTextView>(R.id.labelGrey).visibility = View.GONE
            holder.itemView.findViewById<AppCompatTextView>(R.id.labelBlack).visibility = View.GONE
        } else {

            // Without a dispatch date, the item shows the check icon with the sold-out label.
            if (v?.dispatch_date.isNullOrEmpty())
            {
                holder.itemView.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.imageview_check).visibility =
                    View.VISIBLE


                holder.itemView.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.labelGrey).text =
                    Constants.StockStatus.soldOut
                holder.itemView.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.labelGrey).visibility =
                    View.VISIBLE
            }
            else
            {
                preOrderResult = showPreOrderStatus(v , holder)
            }

        }
    }

    companion object {

        /**
         * Every bound observer runs on each position change. Only the item whose bound index
         * equals the new position gets the bordered background; all others, or every item when the
         * value is null, get the plain one.
         */
        private fun updateSwatchBackground(i: Int, holder: SwatchViewHolder, position: Int?) {
            if (position == null || position != i) {
                holder.itemView.findViewById<ConstraintLayout>(R.id.constraintlayout_swatch_variants).background =
                    holder.itemView.context.resources.getDrawable(R.drawable.drawable_circle_without_any_appearance)
            } else {
                /*
                 * Update your selection colour.
                 */
                holder.itemView.findViewById<ConstraintLayout>(R.id.constraintlayout_swatch_variants).background =
                    holder.itemView.context.resources.getDrawable(R.drawable.drwable_rounded_corner_with_black_corner_and_transparent_background)
            }
        }

        private fun onSwatchClick(
            swatchAdapter: SwatchAdapter,
            i: Int,
            v: View?
        ) {
            swatchAdapter.variantActivePositionLive.value = i
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwatchViewHolder {
        val binding = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_variants, parent, false)
        return SwatchViewHolder(binding)
    }

    // Shows "pre order" while the dispatch date is today or later, otherwise "sold out"
    fun showPreOrderStatus(variants: Variants?, holder: SwatchViewHolder):Boolean
    {
        // Keeps the part before "T", so a timestamp of the form yyyy-MM-ddTHH:mm:ss becomes
        // yyyy-MM-dd.
        val date = variants?.dispatch_date.toString().split("T")[0]

        val simpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd", Locale.US)

        val todayDate = simpleDateFormat.format(Date())

        val availabilityDate = date
        val currentDate = todayDate.split(" ")[0]

        // Both sides are zero-padded yyyy-MM-dd strings, so string order matches date order and 0
        // means today. The formatted date contains no space, so the earlier split on a space keeps
        // it whole.
        if (availabilityDate.compareTo(currentDate) >= 0) {
            holder.itemView.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.imageview_check).visibility =
                View.GONE
            holder.itemView.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.labelBlack).text =
                Constants.StockStatus.preOrder
            holder.itemView.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.labelBlack).visibility =
                View.VISIBLE
            return true
        } else {
            holder.itemView.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.labelGrey).text =
                Constants.StockStatus.soldOut
            holder.itemView.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.labelGrey).visibility =
                View.VISIBLE
            return false
        }
    }
}
