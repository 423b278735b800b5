/*
 * Shows a list of categories, each with an image and a name, alternating between two row layouts
 * by position. getItemViewType picks the layout, onCreateViewHolder inflates it into the shared
 * view field, and onBindViewHolder fills the row. It also tags the row's root so the fragment,
 * which is set as the click listener, can read which category and position were tapped. A null
 * category list gives an empty list.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.category.Category
import com.app.sugarcosmetics.homescreen.view.fragments.CategoriesFragment
import com.bumptech.glide.Glide
import app.collection.SimpleViewHolder

class CategoryAdapter(private val fragment: CategoriesFragment, private val categories: ArrayList<Category>?) : RecyclerView.Adapter<SimpleViewHolder>() {

    /**
     * Holds only the most recently inflated row. onCreateViewHolder reassigns it on each call
     * before wrapping it in a holder, so its value is not tied to any one position.
     */
    lateinit var view : View
    private val leftViewType = 1
    private val rightViewType = 2

    override fun getItemCount(): Int {
        return categories?.size ?: 0
    }

    // Even positions use the left layout, odd positions the right one
    override fun getItemViewType(position: Int): Int {
        return if (position % 2 == 0) leftViewType else rightViewType
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, i: Int) {
        val category = categories?.get(i)
        if(category != null) {

            if (category.image != null) {
                Glide.with(fragment.activity as AppCompatActivity).load(category.image)
                    .skipMemoryCache(true).placeholder(R.drawable.ic_placeholder)
                    .into(holder.itemView.findViewById<ImageView>(R.id.image_view_category_image))

            }

            if (category.text != null) {
                holder.itemView.findViewById<TextView>(R.id.textview_category_name).text =
                    category.text
            }

            // Tapping the row hands the fragment the root view. From it the fragment can read the
            // category under tag_clicked_category and the index under tag_position.
            holder.itemView.findViewById<ConstraintLayout>(R.id.root_main)
                .setTag(R.string.tag_clicked_category, category)
            holder.itemView.findViewById<ConstraintLayout>(R.id.root_main)
                .setTag(R.string.tag_position, i)
            holder.itemView.findViewById<ConstraintLayout>(R.id.root_main)
                .setOnClickListener(fragment)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        // getItemViewType returns only 1 or 2, so one of these branches assigns view before it is
        // wrapped.
        if(viewType == leftViewType){
            view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_category_left, parent, false)
        }
        else if(viewType == rightViewType){
            view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_category_right, parent, false)
        }
        return SimpleViewHolder(view)
    }
}
