/*
 * Binds second-level category rows in a RecyclerView. Each row holds a title, an arrow icon, an
 * expandable panel with a nested list for third-level items, and a divider. Binding picks the
 * row's icon and nested adapter from its level-3 list. A tap either toggles the panel or, when
 * that list is empty, opens the row's deep link and reports the tap to two analytics trackers.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import app.navigation.Navigator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.categoriesV3.CatL2
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * The fragment supplies the activity used for drawables, layout managers and navigation; binding
 * mutates the items of the list passed in.
 */
class CategoryL2Adapter(private val fragment: Fragment, private val level2Categories: ArrayList<CatL2>) : RecyclerView.Adapter<CategoryL2Adapter.CatL2ViewHolder>() {
    override fun getItemCount(): Int = if (level2Categories.isNullOrEmpty()) 0 else level2Categories.size
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatL2ViewHolder = CatL2ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_categories_v3_l2, parent, false))
    
    override fun onBindViewHolder(holder: CatL2ViewHolder, position: Int) {
        if (level2Categories[position] != null) {
            // Level 3 lists are cleared, so an item opens its link instead of expanding
            level2Categories[position]?.level3Categories?.clear()
            holder.title.text = level2Categories[position]?.text
            holder.itemView.setOnClickListener { view ->
                handleItemClick(position, holder, view)
            }
            // A new vertical layout manager is attached on each bind, replacing any left by the
            // row this holder showed before.
            holder.recycler.layoutManager = LinearLayoutManager(fragment.activity, LinearLayoutManager.VERTICAL, false)
            // An empty or null level-3 list shows the forward arrow and sets no nested adapter;
            // otherwise the nested list gets its own level-3 adapter.
            if (level2Categories[position]?.level3Categories.isNullOrEmpty()) {
                holder.plusIcon.setImageDrawable(fragment.activity?.getDrawable(R.drawable.ic_category_v3_arrow_front))
            } else {
                holder.recycler.adapter = CategoryL3Adapter(fragment, level2Categories[position]?.level3Categories!!)
            }
            // Only the last row hides its divider; with 5 items, position 4 does. The else branch
            // restores it because holders are reused across positions.
            if (position == level2Categories.size - 1) {
                holder.divider.visibility = View.GONE
            } else {
                holder.divider.visibility = View.VISIBLE
            }
        }
    }
    
    /**
     * Uses the position captured at bind time. A non-empty level-3 list toggles the panel and
     * swaps the arrow to match the new state; otherwise the row acts as a leaf link.
     */
    private fun handleItemClick(position: Int, holder: CatL2ViewHolder, view: View?) {
        if (level2Categories[position]?.level3Categories.isNullOrEmpty().not()) {
            if (holder.expandView.isExpanded) {
                holder.plusIcon.setImageDrawable(fragment.activity?.getDrawable(R.drawable.ic_category_v3_arrow_closed))
                holder.expandView.collapse()
            } else {
                holder.plusIcon.setImageDrawable(fragment.activity?.getDrawable(R.drawable.ic_category_v3_arrow_open_accent))
                holder.expandView.expand()
            }
        } else {
            val bundle = Bundle()
            bundle.putString(Constants.source_Screen_Name, "categories screen")
            // The cast needs the fragment attached to an AppCompatActivity; a null activity makes
            // it throw.
            Navigator.openDeepLink(fragment.activity as AppCompatActivity, level2Categories[position]?.url, bundle)
            AnalyticsTracker3.trackLevel2Click(level2Categories[position]?.text, "Category Screen", position)
            AnalyticsTracker2.trackLevel2Tap((fragment.activity as AppCompatActivity), level2Categories[position]?.text, position)
        }
    }
    
    /**
     * Looks up each child view once, when the row is inflated, so every bind can reuse them.
     */
    class CatL2ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.adapter_categories_l2_title)
        val plusIcon: ImageView = itemView.findViewById(R.id.adapter_categories_l2_plus)
        val expandView: ExpandableLayout = itemView.findViewById(R.id.adapter_categories_l2_expandview)
        val recycler: RecyclerView = itemView.findViewById(R.id.adapter_categories_l2_recycler)
        val divider: View = itemView.findViewById(R.id.adapter_categories_l2_line)
    }
}
