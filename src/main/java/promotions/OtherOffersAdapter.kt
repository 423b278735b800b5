/*
 * Binds each general offer into the shared adapter_new_offers row through bindOfferRow. It then
 * tags the returned code view with the offer and its bound position, which the shared click
 * listener reads. The copy button hands the offer to listener.onGeneralOffers.
 */
package promotions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.promotions.OfferRowViewHolder
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.new_offer.GeneralOffersDTO
import offers.OfferUpdateListener

/**
 * The offers for everyone: image, title and code, bound like ForYouAdapter's rows.
 */
class OtherOffersAdapter(
    private val fragment: Fragment,
    private val clickListener: View.OnClickListener,
    private val offers: ArrayList<GeneralOffersDTO>,
    private val listener: OfferUpdateListener
) : RecyclerView.Adapter<OfferRowViewHolder>() {

    override fun getItemCount(): Int = offers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferRowViewHolder =
        OfferRowViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_new_offers, parent, false))

    override fun onBindViewHolder(holder: OfferRowViewHolder, position: Int) {
        val offer = offers[position]
        // The tag keys differ from ForYouAdapter's, so one click listener can tell which list a
        // tapped code came from.
        bindOfferRow(fragment, holder.itemView, offer.offers_img_url, offer.title, offer.code, clickListener)
            .apply { setTag(R.string.tag_other, offer); setTag(R.string.tag_others_position, position) }
        // adapterPosition is read when the button is clicked, not when the row is bound. It can
        // differ from the position tag after the list moves, and it is -1 once the row has been
        // removed.
        holder.itemView.findViewById<View>(R.id.textview_copy_code)
            .setOnClickListener { listener.onGeneralOffers(holder.adapterPosition, offer) }
    }
}
