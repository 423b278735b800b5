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
        bindOfferRow(fragment, holder.itemView, offer.offers_img_url, offer.title, offer.code, clickListener)
            .apply { setTag(R.string.tag_forYou, offer); setTag(R.string.tag_forYou_position, position) }
        holder.itemView.findViewById<View>(R.id.textview_copy_code)
            .setOnClickListener { listener.onForYouOffers(holder.adapterPosition, offer) }
    }
}

/** Shows an offer's image, title and code on its row; returns the code view for the caller's tags. */
fun bindOfferRow(fragment: Fragment, row: View, image: String?, title: String?, code: String?, clickListener: View.OnClickListener): TextView {
    Glide.with(fragment).load(image).placeholder(R.drawable.ic_placeholder).into(row.findViewById<ImageView>(R.id.imageview_offer))
    row.findViewById<TextView>(R.id.textview_offer_title).text = title
    val codeView = row.findViewById<TextView>(R.id.textView_couponsCode)
    codeView.text = code
    codeView.setOnClickListener(clickListener)
    return codeView
}
