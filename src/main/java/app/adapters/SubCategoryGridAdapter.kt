/*
 * Shows subcategories in a RecyclerView whose rows alternate between a left and a right layout by
 * position parity. Each bound row stores its position and url as view tags. Card clicks, image
 * clicks and zoom gestures all go to the owning SubCategoriesFragment, which reads those tags to
 * act. Images load through Glide, and an ImageZoom helper is registered on the image at every
 * bind.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.category.SubCategory
import com.app.sugarcosmetics.homescreen.view.fragments.SubCategoriesFragment
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import app.collection.SimpleViewHolder
import zoom.ImageZoom

class SubCategoryGridAdapter(
    private val fragment: SubCategoriesFragment,
    private val categories: ArrayList<SubCategory>?
) :
    RecyclerView.Adapter<SimpleViewHolder>() {
    /**
     * This field is reassigned on each onCreateViewHolder call and passed straight to the new
     * holder.
     */
    lateinit var view: View
    private val VIEW_TYPE_LEFT = 1
    private val VIEW_TYPE_RIGHT = 2

    init {
        // The display metrics are read but not kept
        fragment.resources?.displayMetrics
    }

    override fun getItemCount(): Int {
        // A null list gives an empty grid, so onBindViewHolder is never called to read from a null
        // list.
        return categories?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // For example, positions 0, 2 and 4 get VIEW_TYPE_LEFT and positions 1, 3 and 5 get
        // VIEW_TYPE_RIGHT, so only these two values reach onCreateViewHolder.
        return if (position % 2 == 0) VIEW_TYPE_LEFT else VIEW_TYPE_RIGHT
    }


    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {

        holder.itemView.findViewById<TextView>(R.id.textview_category_name1).text =
            categories?.get(position)?.title

        // The fragment's click handler reads these tags from the clicked view, so they are set
        // again on every bind because holders are recycled across positions.
        holder.itemView.findViewById<ImageView>(R.id.imageView_Category).setTag(R.string.tag_position,position)
        holder.itemView.findViewById<ImageView>(R.id.imageView_Category).setTag(R.string.tag_clicked_subcategory,categories?.get(position)?.url)
        holder.itemView.findViewById<MaterialCardView>(R.id.layoutBig).setOnClickListener(fragment)
        holder.itemView.findViewById<ImageView>(R.id.imageView_Category).setOnClickListener(fragment)
        // skipMemoryCache keeps these images out of Glide's in-memory cache, so a rebind loads the
        // image again from Glide's other cache layers or from the source.
        Glide.with(fragment.activity as AppCompatActivity)
            .load(categories?.get(position)?.image)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<ImageView>(R.id.imageView_Category))
        val picasso = ImageZoom.Builder(fragment.activity as AppCompatActivity)
            .target(holder.itemView.findViewById<ImageView>(R.id.imageView_Category))
        picasso.tapListener(fragment)
        picasso.longPressListener(fragment)
        picasso.doubleTapListener(fragment)
        picasso.register()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        if (viewType == VIEW_TYPE_LEFT) {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_new_left_category, parent, false)
        } else if (viewType == VIEW_TYPE_RIGHT) {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_new_right_category, parent, false)
        }
        return SimpleViewHolder(view)
    }
}
