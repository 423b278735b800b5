package app.address

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** One product row of the bag's out-of-stock and address-choice lists. */
class CartItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
