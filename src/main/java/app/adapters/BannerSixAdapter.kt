/*
 * Binds ContentData tiles as square images a third of the screen wide, each with its mediaText
 * caption, center-cropped by Glide without memory caching. The size is computed once in init and
 * applied to the image view in onCreateViewHolder. Every bind attaches the shared click listener
 * plus the item's context as tags.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class BannerSixAdapter(
    var items: ArrayList<ContentData>?,
    activity: AppCompatActivity,
    var clickListener: View.OnClickListener?,
    val mainItemViewIndex: Int?,
    val sectionTitle: String?,
    val layoutType: Int?
) : RecyclerView.Adapter<SimpleHolderSix>() {

    var itemWidth: Int? = null
    var itemHeight: Int? = null

    init {
        // Width is a third of the screen, by integer division, and height equals it: a 1080 px
        // screen gives 360 × 360, and a 1081 px one also gives 360.
        itemWidth = activity.resources?.displayMetrics?.widthPixels?.div(3)
        itemHeight = itemWidth?.times(1f)?.toInt()
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: SimpleHolderSix, position: Int) {
        val data = items?.get(position)
        Glide.with(holder.itemView.context)
            .load(data?.mediaUrl)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .apply(RequestOptions.centerCropTransform())
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_six))

        holder.itemView.setOnClickListener(clickListener)
        holder.itemView.setTag(R.string.tag_adapter_layout_six, data)
        // A null data or mediaText sets null text, which clears any caption left by the previous
        // item on this reused view.
        holder.itemView.findViewById<TextView>(R.id.textview_six).text = data?.mediaText
        holder.itemView.setTag(R.string.tag_layout_type, layoutType)
        holder.itemView.setTag(R.string.tag_index, position)
        holder.itemView.setTag(R.string.tag_main_item_view_index, mainItemViewIndex)
        holder.itemView.setTag(R.string.tag_section_title, sectionTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleHolderSix {
        val bannerSixViewHolder = SimpleHolderSix(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_six, parent, false)
        )

        // The size goes on the image view, not the item view, so the item view keeps its
        // layout-defined size around the image and caption.
        itemWidth?.let {
            bannerSixViewHolder.itemView.findViewById<AppCompatImageView>(R.id.imageview_six).layoutParams.width = it
        }
        itemHeight?.let {
            bannerSixViewHolder.itemView.findViewById<AppCompatImageView>(R.id.imageview_six).layoutParams.height = it
        }

        return bannerSixViewHolder
    }
}
