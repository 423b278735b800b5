/*
 * Shows product banners as tiles, each an image with its caption, at a fixed size. init computes
 * the size once from 128 dp through DimensionUtils, and onCreateViewHolder applies it to the
 * header image. onBindViewHolder loads the image, sets the text and tags the tile for the shared
 * click listener. HomeSectionAdapter shows these tiles for type 8 rows in a horizontal list.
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
import app.device.DimensionUtils

class ProductBannerAdapter(
    var items: ArrayList<ContentData>?,
    activity: AppCompatActivity,
  var clickListener: View.OnClickListener?,
  var mainItemViewIndex:Int?,
  var sectionTitle: String?,
  var layoutType: Int?

) : RecyclerView.Adapter<SimpleHolderEight>() {

  /**
   * Both fields hold the same value, the result of DimensionUtils.dpToPixels(resources, 128f)
   * truncated to Int, so the image is square. A null result leaves the layout's own size.
   */
  var itemWidth: Int? = null
  var itemHeight: Int? = null

  init {
    val displayMetrics = activity.resources?.displayMetrics
   itemWidth = DimensionUtils.dpToPixels(activity.resources,128f)?.toInt()
    itemHeight = DimensionUtils.dpToPixels(activity.resources,128f)?.toInt()
  }

  override fun getItemCount(): Int {
    return items?.size ?: 0
  }

  override fun onBindViewHolder(
    holder: SimpleHolderEight,
    i: Int
  ) {
    val item = items?.get(i)
    val product = item?.product_json
   Glide.with(holder.itemView.context).load(item?.mediaUrl)
      .skipMemoryCache(true)
     .placeholder(R.drawable.ic_placeholder)
      .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_header))
   // A null item leaves the title text null and still tags the tile, with null values.
   holder.itemView.findViewById<TextView>(R.id.text_view_title).text = item?.mediaText

    holder.itemView.setOnClickListener(clickListener)
    // As in the other banner adapters, the listener finds the item under tag_adapter_layout_eight;
    // tag_product_name repeats the caption for it.
    holder.itemView.setTag(R.string.tag_index, i)
    holder.itemView.setTag(R.string.tag_adapter_layout_eight, item)
    holder.itemView.setTag(R.string.tag_product_name, item?.mediaText)
    holder.itemView.setTag(R.string.tag_layout_type, layoutType)
    holder.itemView.setTag(R.string.tag_main_item_view_index, mainItemViewIndex)
    holder.itemView.setTag(R.string.tag_section_title, sectionTitle)

  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): SimpleHolderEight {
    val view =
    LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_eight, parent, false)

    // Only the header image is resized here, whereas CollectionBannerAdapter sizes the row root.
    itemWidth?.let{ view.findViewById<AppCompatImageView>(R.id.image_view_header).layoutParams.width = it }
    itemHeight?.let { view.findViewById<AppCompatImageView>(R.id.image_view_header).layoutParams.height = it }
    return SimpleHolderEight(view)
  }

}
