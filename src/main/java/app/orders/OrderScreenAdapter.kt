/*
 * Binds each order of a plain list to a card and nests an OrderStatusAdapter for the order's
 * sub-orders. The list is replaced whole through submitItems, which redraws every row. Taps are
 * forwarded to the activity, which reads the order from the tag.
 */
package app.orders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.orders.Resbody
import com.app.sugarcosmetics.orderscreen.OrderScreenActivity
import java.text.SimpleDateFormat

/**
 * The orders list: number, status, date, item count, total and payment of each order, with its
 * items below. The row, its number, its status and its track link carry the order under
 * tag_order_detail and report taps to the screen.
 */
class OrderScreenAdapter(private val activity: OrderScreenActivity) :
    RecyclerView.Adapter<OrderScreenAdapter.OrderHolder>() {

    class OrderHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Null until the first submit; getItemCount treats null as empty.
     */
    private var items: List<Resbody>? = null

    fun submitItems(list: List<Resbody>?) {
        items = list
        notifyDataSetChanged()
    }

    fun currentItems(): List<Resbody>? = items

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHolder =
        OrderHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_order_screen_v2_new, parent, false))

    override fun onBindViewHolder(holder: OrderHolder, position: Int) {
        // Returns without binding if the list is null.
        val order = items?.get(position) ?: return
        val view = holder.itemView
        // Each of these texts uses the first field and falls back to the second only when the
        // first is null.
        view.findViewById<TextView>(R.id.tv_order_id).text = order.order_number ?: order.name
        view.findViewById<TextView>(R.id.tv_order_status).text = order.order_status ?: order.orderStatus
        for (id in intArrayOf(R.id.tv_order_id, R.id.iv_order_status, R.id.tv_order_status))
            view.findViewById<View>(id).visibility = View.VISIBLE
        // The date, items and amount as the order detail's card shows them.
        view.findViewById<TextView>(R.id.textview_order_date).text = order.created_at?.let {
            // Only the leading yyyy-MM-dd part is parsed, since SimpleDateFormat ignores trailing
            // text. It is then shown as day name, day, short month and year in the default locale.
            // A string that does not start with that pattern throws ParseException, and a null
            // created_at clears the text.
            SimpleDateFormat("E dd MMM yyyy").format(SimpleDateFormat("yyyy-MM-dd").parse(it)!!)
        }
        view.findViewById<TextView>(R.id.textview_order_quantity).text = "${order.line_items?.size ?: 0} items"
        view.findViewById<TextView>(R.id.textview_order_amount).text =
            view.resources.getString(R.string.rupee_symbol) + (order.total_price ?: order.orderTotalPrice ?: 0.0)
        // Exact, case-sensitive match; any other gateway, null included, is labelled prepaid.
        view.findViewById<TextView>(R.id.textview_payment_mode).setText(when (order.gateway) {
            "cash_on_delivery" -> R.string.title_payment_cod_vone
            "Free" -> R.string.title_payment_free_vone
            else -> R.string.title_payment_prepaid_vone
        })
        view.findViewById<View>(R.id.tv_track_order).visibility =
            if (order.fulfillments.isNullOrEmpty()) View.GONE else View.VISIBLE
        for (id in intArrayOf(R.id.main_for_line_items, R.id.tv_order_id, R.id.iv_order_status, R.id.tv_track_order)) {
            view.findViewById<View>(id).apply {
                setTag(R.string.tag_order_detail, order)
                setOnClickListener(activity)
            }
        }
        view.findViewById<RecyclerView>(R.id.recycler_view_order_status).apply {
            // A new layout manager and status adapter are made on every bind, so a recycled row
            // never keeps the previous order's nested list.
            layoutManager = LinearLayoutManager(activity)
            adapter = OrderStatusAdapter(activity, order).also { it.submitList(order.orders) }
        }
    }
}
