package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.Vto.VtoBuylook

/**
 * The looks of the try-on landing, one title a tile. A tile's click goes to the given listener,
 * with the look as the view's tag.
 */
class BuyLookAdapter(
    private val context: Context,
    private val looks: List<VtoBuylook>,
    private val listener: View.OnClickListener
) : RecyclerView.Adapter<BuyLookAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vto_title, parent, false))

    override fun getItemCount(): Int = looks.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val look = looks[position]
        (holder.itemView as TextView).text = look.title
        holder.itemView.tag = look
        holder.itemView.setOnClickListener(listener)
    }
}
