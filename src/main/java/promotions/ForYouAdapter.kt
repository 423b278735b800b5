package promotions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.promotions.OfferViewHolder
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.new_offer.ForYouDTO
import com.bumptech.glide.Glide
import offers.OfferUpdateListener

/**
 * The offers made for the signed-in customer: image, title and code. Tapping the code opens the
 * offer (the click listener reads its tags); the copy button hands the offer to the listener.
 */
class ForYouAdapter(
    private val fragment: Fragment,
    private val clickListener: View.OnClickListener,
    private val offers: ArrayList<ForYouDTO>,
    private val listener: OfferUpdateListener
) : RecyclerView.Adapter<OfferViewHolder>() {

    override fun getItemCount(): Int = offers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder =
        OfferViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_new_offers, parent, false))

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        val offer = offers[position]
        Glide.with(fragment).load(offer.offers_img_url).placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<ImageView>(R.id.imageview_offer))
        holder.itemView.findViewById<TextView>(R.id.textview_offer_title).text = offer.title
        val code = holder.itemView.findViewById<TextView>(R.id.textView_couponsCode)
        code.text = offer.code
        code.setTag(R.string.tag_forYou, offer)
        code.setTag(R.string.tag_forYou_position, position)
        code.setOnClickListener(clickListener)
        holder.itemView.findViewById<View>(R.id.textview_copy_code)
            .setOnClickListener { listener.onForYouOffers(holder.adapterPosition, offer) }
    }
}
