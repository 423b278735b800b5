/*
 * Shows offer images in a RecyclerView, loading each with Glide into a card sized from the screen
 * width. Sizes are computed once when the adapter is built and applied to every inflated view.
 * Each bound view carries its offer as a tag and sends clicks to the activity.
 */
package offers2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.offers.OfferResBody
import com.app.sugarcosmetics.offers.OffersActivity
import com.bumptech.glide.Glide
import app.collection.SimpleViewHolder
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class OffersAdapter(private val activity: OffersActivity, private val offers: ArrayList<OfferResBody>?) :
    RecyclerView.Adapter<SimpleViewHolder>() {

    var cardWidth: Int? = null
    var cardHeight: Int? = null

    init {
        // Width is the screen width less 40 pixels, e.g. 1080 gives 1040; it stays null if
        // resources or display metrics are missing.
        cardWidth = activity.resources?.displayMetrics?.widthPixels?.minus(40)
        // This keeps a 3:2 width-to-height ratio: 1040 × 0.6666667 is truncated to 693.
        cardHeight = (cardWidth?.times(0.6666667F))?.toInt()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_offers, parent, false)

        // This throws if the init block could not compute the sizes.
        view.layoutParams.height = cardHeight!!
        view.layoutParams.width = cardWidth!!

        return SimpleViewHolder(view)
    }

    override fun getItemCount(): Int {
        return offers?.size ?: 0
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        val offer = offers?.get(position)

        Glide.with(activity)
            .load(offer?.image)
            .skipMemoryCache(true)
            .transform(
                RoundedCorners(activity.resources.getDimensionPixelSize(R.dimen.eight_dp))
            )
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView as AppCompatImageView)

        // The offer is stored on the view under this key, and the activity is then set as its
        // click listener.
        holder.itemView.setTag(R.string.tag_offers_body, offer)
        holder.itemView.setOnClickListener(activity)
    }
}
