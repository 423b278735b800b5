package app.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A free-gift row of the bag (adapter_cart_screen_gwp_product); CartAdapter looks its views up. */
class CartGwpViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
