/*
 * Lists the try-on collections as plain title rows; tapping one hands the collection's handle to
 * the Navigator, with a Bundle naming "VTO Screen" as the source.
 */
package adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.navigation.Navigator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.Vto.vtoCollections

/**
 * The try-on landing's collections, one title a row. A row opens its collection.
 */
class CollectionsAdapter(
    private val activity: AppCompatActivity,
    private val collections: List<vtoCollections?>
) : RecyclerView.Adapter<CollectionsAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vto_title, parent, false))

    override fun getItemCount(): Int = collections.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Entries may be null: the row then shows no title, and a tap passes a null handle to the
        // Navigator.
        val collection = collections[position]
        (holder.itemView as TextView).text = collection?.title
        // The item view is cast straight to TextView above, so item_vto_title's root must be a
        // TextView or binding throws ClassCastException.
        holder.itemView.setOnClickListener {
            val bundle = Bundle()
            bundle.putString(Constants.source_Screen_Name, "VTO Screen")
            Navigator.openCollectionUrl(activity, collection?.handle, bundle)
        }
    }
}
