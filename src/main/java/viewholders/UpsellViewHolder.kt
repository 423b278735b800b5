package viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** An upsell card of the bag (adapter_cart_upsell); UpsellAdapter looks its views up. */
class UpsellViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
