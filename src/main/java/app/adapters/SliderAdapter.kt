package app.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.bumptech.glide.Glide

/**
 * The pages of a layout-two section: one banner image each, tagged like the other tiles so the
 * section's click listener can open it.
 */
class SliderAdapter(
    private val items: ArrayList<ContentData>?,
    private val clickListener: View.OnClickListener?,
    private val mainItemIndex: Int?,
    private val sectionTitle: String?,
    private val layoutType: Int?
) : PagerAdapter() {

    override fun getCount(): Int = items?.size ?: 0

    /** The page's index among the items; a pager position past the end wraps round. */
    fun toRealPosition(position: Int): Int = if (count == 0) 0 else position % count

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val data = items?.get(toRealPosition(position))
        val image = ImageView(container.context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(container.context).load(data?.mediaUrl).placeholder(R.drawable.ic_placeholder).into(image)
        image.setOnClickListener(clickListener)
        image.setTag(R.string.tag_adapter_layout_two, data)
        image.setTag(R.string.tag_layout_type, layoutType)
        image.setTag(R.string.tag_index, position)
        image.setTag(R.string.tag_main_item_view_index, mainItemIndex)
        image.setTag(R.string.tag_section_title, sectionTitle)
        container.addView(image)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
