package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.payment.JusPaymentActions
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.dortarix.JusVPA

/**
 * The saved UPI ids of the payment page. Tapping an id pays with it; while the list is managed
 * (manageMode true) each row also shows a delete icon, which removes the id.
 */
class VpaAdapter(
    private val context: Context,
    private val vpaList: ArrayList<JusVPA>,
    private val listener: JusPaymentActions,
    private val manageMode: MutableLiveData<Boolean>
) : RecyclerView.Adapter<VpaAdapter.VpaViewHolder>() {

    class VpaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val vpa: TextView = view.findViewById(R.id.text_view_vpa)
        val delete: ImageView = view.findViewById(R.id.image_view_vpa_delete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VpaViewHolder =
        VpaViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_dortarix_vpa, parent, false))

    override fun getItemCount(): Int = vpaList.size

    override fun onBindViewHolder(holder: VpaViewHolder, position: Int) {
        val vpa = vpaList[position]
        holder.vpa.text = vpa.vpa
        holder.itemView.setOnClickListener { listener.makeJusVPAPay(vpa, "") }
        holder.delete.visibility = if (manageMode.value == true) View.VISIBLE else View.GONE
        holder.delete.setOnClickListener { listener.verifyJusVPA(vpa) }
    }
}
