/*
 * Binds one header image per content item and stamps each row with tags that a single shared click
 * listener reads back. The header size is computed once at construction and applied to each view
 * as it is inflated. Binding then loads the media URL with Glide and records position, item, media
 * text, layout type, section index and title on the row.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.bumptech.glide.Glide
import app.collection.SimpleViewHolder
import app.device.DimensionUtils

/**
 * Shows the header image of each content item of a layout-ten section.
 */
class LayoutTenAdapter(
  private var contentItems: ArrayList<ContentData>?,
  activity: AppCompatActivity,
  private var itemClickListener: View.OnClickListener?,
  val mainItemIndex: Int?,
  val sectionTitle: String?,
  private val layoutType: Int?
) : RecyclerView.Adapter<SimpleViewHolder>() {

  /**
   * Pixel sizes derived in init; null leaves the layout's own size in place.
   */
  private var imageHeight: Int? = null
  private var imageWidth: Int? = null

  init {
    val metrics = activity.resources?.displayMetrics
    // 128 and 120 are passed through DimensionUtils.toPixels with the activity's resources; a null
    // result leaves the field null.
    imageWidth = DimensionUtils.toPixels(activity.resources, 128f)?.toInt()
    imageHeight = DimensionUtils.toPixels(activity.resources, 120f)?.toInt()

  }

  override fun getItemCount(): Int {
    // A null list shows no rows.
    return contentItems?.size ?: 0
  }

  override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
    val item = contentItems?.get(position)
    val product = item?.product_json
    // skipMemoryCache makes Glide bypass its in-memory cache for these headers.
    Glide.with(holder.itemView.context)
      .load(item?.mediaUrl)
      .skipMemoryCache(true)
      .placeholder(R.drawable.ic_placeholder)
      .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_header))
    // Every row shares one listener, so the tags below are its only way to tell rows apart.
    holder.itemView.setOnClickListener(itemClickListener)
    holder.itemView.setTag(R.string.tag_index, position)
    holder.itemView.setTag(R.string.tag_adapter_layout_ten, item)
    holder.itemView.setTag(R.string.tag_product_name, item?.mediaText)

    holder.itemView.setTag(R.string.tag_layout_type, layoutType)
    holder.itemView.setTag(R.string.tag_main_item_view_index, mainItemIndex)
    holder.itemView.setTag(R.string.tag_section_title, sectionTitle)

  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
    val view =
      LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_ten, parent, false)
    // Size is set once per inflated view, so recycled views keep it without being resized on bind.
    if (imageWidth != null) {
      view.findViewById<AppCompatImageView>(R.id.image_view_header).layoutParams.width =
        imageWidth!!
    }

    if (imageHeight != null) {
      view.findViewById<AppCompatImageView>(R.id.image_view_header).layoutParams.height =
        imageHeight!!
    }
    return SimpleViewHolder(view)
  }

}
