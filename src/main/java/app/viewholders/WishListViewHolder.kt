package app.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the wishlist; containerView is the row's view. */
class WishListViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView)
