package adapters

import androidx.recyclerview.widget.RecyclerView

/**
 * A tap inside an order's product rows ("tell us more", a rating) changes what the rows show, so
 * the rows are bound again.
 */
object ProductAdapterUtils {
    fun handleClick(adapter: RecyclerView.Adapter<*>?) {
        adapter?.notifyDataSetChanged()
    }
}
