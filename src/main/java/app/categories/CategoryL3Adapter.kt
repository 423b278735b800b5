/*
 * Shows third-level categories as a flat list of titled rows. Tapping a row opens its deep link,
 * with a bundle naming the categories screen as the source, and reports the tap to two analytics
 * trackers.
 */
package app.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import app.navigation.Navigator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.categoriesV3.CatL3

/**
 * The level-2 adapter builds one of these for a row's nested list; this adapter only reads the
 * list it is given.
 */
class CategoryL3Adapter(private val fragment: Fragment, private val level3Categories: ArrayList<CatL3>) : RecyclerView.Adapter<CategoryL3Adapter.CatL3ViewHolder>() {
    override fun getItemCount(): Int = if (level3Categories.isNullOrEmpty()) 0 else level3Categories.size
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatL3ViewHolder = CatL3ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_categories_v3_l3, parent, false))
    
    /**
     * Only the title is bound. The new click listener captures this position and replaces any
     * listener left by the row the holder showed before.
     */
    override fun onBindViewHolder(holder: CatL3ViewHolder, position: Int) {
        holder.title.text = level3Categories[position]?.text
        holder.itemView.setOnClickListener { view ->
            handleItemClick(position, view)
        }
    }
    
    private fun handleItemClick(position: Int, view: View?) {
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, "categories screen")
        // The cast needs the fragment attached to an AppCompatActivity, and a null url is passed
        // to the navigator as is.
        Navigator.openDeepLink(fragment.activity as AppCompatActivity, level3Categories[position]?.url, bundle)
        AnalyticsTracker3.trackLevel3Click(level3Categories[position]?.text, "Category Screen", position)
        AnalyticsTracker2.trackLevel3Tap((fragment.activity as AppCompatActivity), level3Categories[position]?.text, position)
    }
    
    class CatL3ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.adapter_categories_l3_title)
        val expandIcon: ImageView = itemView.findViewById(R.id.adapter_categories_l3_expandiv)
    }
}
