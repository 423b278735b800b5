/*
 * Binds PlaylistItem data into a RecyclerView feed and picks each item's layout from the view
 * model or the layout manager. getItemViewType returns a layout resource id, and
 * onCreateViewHolder inflates that same id, so the id alone decides between the built-in
 * PlaylistItemViewHolder and CustomViewHolder. The built-in holder adds its caption TextView in
 * code and places it with constraints chosen by the title position. onBindViewHolder fills
 * thumbnails and titles and tags each item view with its position for the shared
 * thumbnailClickedHandler.
 */
package com.velsalin.fireworklibrary.views

import android.content.Context
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.adapters.FeedAdapter
import com.velsalin.fireworklibrary.models.PlaylistItem

class PlaylistFeedAdapter(
    private val eventHandler: OnItemClickedListener,
    private val viewModel: FeedViewModel<PlaylistItem>,
    private val embedInstance: EmbedInstance
) :
    FeedAdapter<PlaylistItem>(
        eventHandler,
        viewModel,
        embedInstance,
        TaskDiffUtil()
    ) {

    /**
     * Items with equal ids count as the same entry. Contents are compared with equals, so any
     * changed field triggers a rebind.
     */
    class TaskDiffUtil : DiffUtil.ItemCallback<PlaylistItem>() {
        override fun areItemsTheSame(oldItem: PlaylistItem, newItem: PlaylistItem)
                = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: PlaylistItem, newItem: PlaylistItem)
                = oldItem == newItem
    }

    /**
     * A positive customLayout wins for every position. Otherwise a LinearLayoutManager with
     * orientation 1 (vertical) gets the grid item layout, any other orientation gets
     * fw_playlist_item, and any other manager type gets the grid layout. A GridLayoutManager
     * counts as a LinearLayoutManager here.
     */
    override fun getItemViewType(position: Int): Int {
        if (viewModel.customLayout > 0) {
            return viewModel.customLayout
        }
        return when {
            recyclerView.layoutManager is LinearLayoutManager -> {
                when ((recyclerView.layoutManager as LinearLayoutManager).orientation) {
                    1 -> R.layout.fw_grid_playlist_item
                    else -> R.layout.fw_playlist_item
                }
            }
            else -> R.layout.fw_grid_playlist_item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is PlaylistItemViewHolder) {
            holder.imageView.radius = radius
            holder.imageView.setImageUrl(item.thumbnailUrl)
            holder.textView.setText(item.title)
            // Recomputed for each item, so a blank title stays hidden even when showTitle is on.
            holder.textView.visibility =
                if (item.title.isNotBlank() && viewModel.showTitle) View.VISIBLE else View.GONE
            // The click handler can read this bind-time position back from the clicked view.
            holder.itemView.setTag(position)
            holder.itemView.setOnClickListener(thumbnailClickedHandler)
        } else if (holder is CustomViewHolder) {
            val imageView = holder.imageView
            // A custom layout may use a plain ImageView for its thumbnail, and then it gets
            // neither the radius nor the image URL from this adapter.
            if (imageView is FireworkImageView) {
                imageView.radius = radius
                imageView.setImageUrl(item.thumbnailUrl)
            }
            holder.textView.setText(item.title)
            holder.itemView.setTag(position)
            holder.itemView.setOnClickListener(thumbnailClickedHandler)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Any other id, including a custom layout, must provide views with the ids thumbnail and
        // caption.
        return if (viewType == R.layout.fw_playlist_item ||
            viewType == R.layout.fw_grid_playlist_item) {
            createPlaylistViewHolder(v)
        } else {
            CustomViewHolder(v)
        }
    }

    /**
     * The visibility set here is only a starting value, because onBindViewHolder recomputes it for
     * each item.
     */
    fun createPlaylistViewHolder(v: View): PlaylistItemViewHolder {
        val textStyle = viewModel.textStyle
        val titlePosition = viewModel.titlePosition
        val holder = PlaylistItemViewHolder(v, textStyle, titlePosition, v.context)

        if (!viewModel.showTitle) {
            holder.textView.visibility = View.GONE
        } else {
            holder.textView.visibility = View.VISIBLE
        }
        holder.textView.minLines = lines
        holder.textView.maxLines = maxLines

        return holder
    }

    class CustomViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.thumbnail)
        val textView: TextView = view.findViewById(R.id.caption)
    }

    class PlaylistItemViewHolder(
        private val view: View,
        textStyle: Int,
        titlePosition: Int,
        context: Context
    ) : RecyclerView.ViewHolder(view) {
        val imageView: FireworkImageView = view.findViewById<FireworkImageView>(R.id.thumbnail)

        /**
         * Wrapping the context with textStyle applies that style's attributes to the caption
         * created below.
         */
        private val contextWrapper = ContextThemeWrapper(context, textStyle)
        val textView = TextView(contextWrapper).apply {
            id = View.generateViewId()
            // A width of 0 in a ConstraintLayout makes the caption span between the start and end
            // constraints set in init, which are the thumbnail's edges.
            layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            ellipsize = TextUtils.TruncateAt.END
            setPadding(
                resources.getDimensionPixelSize(R.dimen.fw_padding_8), 0,
                resources.getDimensionPixelSize(R.dimen.fw_padding_8), 0
            )
        }

        init {
            // Roots that are not a ConstraintLayout never get the caption added, so it stays
            // detached from the item view.
            if (view is ConstraintLayout) {
                // add the text view to layout
                view.addView(textView)

                // constraint textview to be centered horizontally, at the bottom of image view
                var cs = ConstraintSet().apply {
                    clone(view)
                }
                // Position 2 puts the caption at the parent's bottom and stretches the thumbnail
                // above it. Any other value overlays the caption on the thumbnail's bottom edge.
                if (titlePosition == 2) {
                    cs.connect(
                        textView.id, ConstraintSet.START,
                        imageView.id, ConstraintSet.START
                    )
                    cs.connect(
                        textView.id, ConstraintSet.END,
                        imageView.id, ConstraintSet.END
                    )
                    cs.connect(
                        textView.id, ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
                    )
                    cs.applyTo(view)

                    cs = ConstraintSet().apply {
                        clone(view)
                    }
                    // A height of 0 lets the top and bottom constraints below size the thumbnail.
                    // The set cloned just before still holds its earlier constraints and reapplies
                    // them with applyTo.
                    imageView.layoutParams = ConstraintLayout.LayoutParams(0, 0)
                    cs.connect(
                        imageView.id,
                        ConstraintSet.BOTTOM,
                        textView.id,
                        ConstraintSet.TOP
                    )
                    cs.connect(
                        imageView.id,
                        ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP
                    )
                    cs.applyTo(view)
                } else {
                    cs.connect(
                        textView.id, ConstraintSet.START,
                        imageView.id, ConstraintSet.START
                    )
                    cs.connect(
                        textView.id, ConstraintSet.END,
                        imageView.id, ConstraintSet.END
                    )
                    cs.connect(
                        textView.id, ConstraintSet.BOTTOM,
                        imageView.id, ConstraintSet.BOTTOM
                    )
                    cs.applyTo(view)
                }
            }
        }
    }
}
