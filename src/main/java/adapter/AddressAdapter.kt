/*
 * Binds saved Address records into rows of a diffing list: the screen submits a new list, DIFF
 * matches rows by id and compares their contents, and only changed rows are bound again. Each bind
 * builds the row's text from nullable fields and hands both buttons the row's Address through a
 * view tag.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.address.Address

/**
 * The saved addresses: name, the address lines and phone of each, with edit and delete. Both
 * buttons carry their Address under tag_address and report to the screen's click listener.
 */
class AddressAdapter(private val clickListener: View.OnClickListener) :
    ListAdapter<Address, AddressAdapter.AddressHolder>(DIFF) {

    class AddressHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressHolder =
        AddressHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_saved_address, parent, false))

    override fun onBindViewHolder(holder: AddressHolder, position: Int) {
        val address = getItem(position)
        val view = holder.itemView
        /**
         * Null name parts are dropped, so a null last_name gives just the first name; blank parts
         * are kept here, unlike the address line.
         */
        view.findViewById<TextView>(R.id.textview_address_name).text =
            listOfNotNull(address.first_name, address.last_name).joinToString(" ")
        /**
         * Null and blank parts are dropped: address1 "12 Park St", address2 "", city "Pune", zip
         * "411001" shows "12 Park St, Pune, 411001".
         */
        view.findViewById<TextView>(R.id.textview_address_lines).text =
            listOfNotNull(address.address1, address.address2, address.city, address.province, address.zip)
                .filter { it.isNotBlank() }.joinToString(", ")
        view.findViewById<TextView>(R.id.textview_address_phone).text = address.phone
        for (id in intArrayOf(R.id.editAddress, R.id.deleteAddress)) {
            view.findViewById<View>(id).apply {
                setTag(R.string.tag_address, address)
                setOnClickListener(clickListener)
            }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Address>() {
            // Same id means the same row, so an edited address is redrawn in place instead of
            // removed and inserted.
            override fun areItemsTheSame(oldItem: Address, newItem: Address) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Address, newItem: Address) = oldItem == newItem
        }
    }
}
