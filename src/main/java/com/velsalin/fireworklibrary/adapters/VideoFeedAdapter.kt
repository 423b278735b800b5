/*
 * Shows a feed of Video items in a RecyclerView, using a layout resource id as each row's view
 * type. getItemViewType picks that id from the custom layout setting, the layout manager, the
 * video's autoPlay flag and whether the row is the last one while more items may follow.
 * onCreateViewHolder inflates the id and maps it to one of three holder classes. onBindViewHolder
 * fills each holder with poster, caption, ad and live labels, click handling and TalkBack text.
 * Autoplay holders also load the video and start it from a main-thread handler; TaskDiffUtil
 * matches rows by video id.
 */
package com.velsalin.fireworklibrary.adapters

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsalin.fireworklibrary.AdLabelType
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.ServiceLocator
import com.velsalin.fireworklibrary.VideoFeedProperties
import com.velsalin.fireworklibrary.chat.WebsocketSource
import com.velsalin.fireworklibrary.models.LiveStreamStatus
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.views.FeedViewModel
import com.velsalin.fireworklibrary.views.FireworkImageView
import com.velsalin.fireworklibrary.views.OnItemClickedListener
import com.velsalin.fireworklibrary.views.VideoView

/**
 * The three constructor values are passed on to FeedAdapter and also kept here: viewModel supplies
 * layout, title and text-style settings, and embedInstance is handed to every VideoView on bind.
 */
class VideoFeedAdapter(
    private val eventHandler: OnItemClickedListener,
    private val viewModel: FeedViewModel<Video>,
    private val embedInstance: EmbedInstance
) : FeedAdapter<Video>(
    eventHandler,
    viewModel,
    embedInstance,
    TaskDiffUtil()) {

    /**
     * Created on first use and tied to the main looper, so the delayed play calls posted during
     * binding run on the UI thread.
     */
    val autoPlayHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * Chat host handed to ServiceLocator when an idle live stream is bound.
     */
    private val websocketHost = "wss://api.videoplatform.example/socket/websocket"
    private val thumbnailLongClickHandler = View.OnLongClickListener { view ->
        val index = view?.tag
        false
    }

    /**
     * Builds a caption holder and sets the title's visibility and line limits. onBindViewHolder
     * sets visibility again per video, so this is only the starting state.
     */
    fun createVideoItemViewHolder(v: View): VideoItemViewHolder {
        val holder = VideoItemViewHolder(v, viewModel.textStyle, viewModel.titlePosition,v.context)
        if (!viewModel.showTitle) {
            holder.textView.visibility = View.GONE
        } else {
            holder.textView.visibility = View.VISIBLE
        }
        holder.textView.minLines = lines
        holder.textView.maxLines = maxLines
        return holder
    }

    /**
     * Returns a layout resource id that onCreateViewHolder inflates directly, so every id returned
     * here must be a layout. A positive customLayout overrides all other choices, including
     * autoplay and loading variants.
     */
    override fun getItemViewType(position: Int): Int {

        if (viewModel.customLayout > 0) return viewModel.customLayout

        val video = getItem(position)

        // GridLayoutManager extends LinearLayoutManager, so any other layout manager makes the
        // cast below throw.
        return if (recyclerView.layoutManager is GridLayoutManager) {
            if (video.autoPlay) R.layout.fw_autoplay_grid_item else R.layout.fw_grid_video_item
        } else if ((recyclerView.layoutManager as LinearLayoutManager).orientation == RecyclerView.HORIZONTAL) {
            // The last row gets a loading variant while feedOver is false. For example, with
            // itemCount 10, position 9 uses fw_loading_horizontal_next, or its autoplay form,
            // until the feed is over.
            return if (position == itemCount - 1 && !feedOver)
                if (video.autoPlay) R.layout.fw_autoplay_loading_horizontal_next else R.layout.fw_loading_horizontal_next
            else
                if (video.autoPlay) R.layout.fw_autoplay_item else R.layout.fw_video_item
        } else {
            return if (position == itemCount - 1 && !feedOver)
                if (video.autoPlay) R.layout.fw_autoplay_loading_vertical_next else R.layout.fw_loading_vertical_next
            else
                if (video.autoPlay) R.layout.fw_autoplay_vertical_item else R.layout.fw_vertical_video_item
        }
    }

    /**
     * Fills the holder in one of three ways, by holder class. A custom layout always gets
     * CustomViewHolder, because its id matches none of the built-in lists in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val video = getItem(position)

        // Binding an idle live stream connects a websocket source for it. A null stream id becomes
        // an empty string.
        if (video.videoType == "live_stream" && video.livestream?.status == LiveStreamStatus.IDLE) {
            val service = ServiceLocator.getOrCreateChatService(websocketHost)
            WebsocketSource(service,video.livestream?.id ?: "","").connect()
        }

        if (holder is VideoPlaybackViewHolder) {
            holder.imageView.radius = radius
            // The first poster whose format is "jpg" is used. If there is none, for example only a
            // "webp" poster, or the poster list is null, thumbnailUrl is shown.
            val jpgPosters = video.posters?.filter {it.format == "jpg"}
            if(!video.posters.isNullOrEmpty() && !jpgPosters.isNullOrEmpty()){
                holder.imageView.setImageUrl(jpgPosters[0].url)
            }else{
                holder.imageView.setImageUrl(video.thumbnailUrl)
            }
            // The thumbnail is made visible again on every bind, because a recycled holder may
            // still have it hidden by the previous video's onPlay.
            holder.imageView.visibility = View.VISIBLE
            holder.videoView.setVideo(video, position, embedInstance)
            holder.videoView.setVideoUrl(video.videoUrl ?: "")
            holder.videoView.setRepeat(true)

            // Start playback shortly after binding
            autoPlayHandler.postDelayed({ holder.videoView.play() }, 25)

            // Each bind replaces the listener. The poster stays on screen until playback actually
            // starts, then it is hidden to reveal the video.
            holder.videoView.setPlaybackStatusListener(object : VideoView.VideoPlaybackStatusListener {
                override fun onPlay() {
                    holder.imageView.visibility = View.INVISIBLE
                }

                override fun onPause() {}
                override fun onStopped() {}
            })

            // The tag stores the adapter position at bind time, which thumbnailClickedHandler can
            // read from the clicked view.
            holder.itemView.tag = position
            holder.itemView.setOnClickListener(thumbnailClickedHandler)

            // The badge shows only when contentType holds "ad" in any case (for example "AD" or
            // "video_ad") and ad labels are enabled globally.
            holder.adLabelView.visibility = if (video.contentType?.contains("ad",true) == true
                && VideoFeedProperties.isAdLabelEnabled) View.VISIBLE else View.GONE

            // If adLabelType matches neither SPONSORED nor AD, the badge keeps whatever text it
            // already had, from the layout or an earlier bind.
            if (holder.adLabelView.visibility == View.VISIBLE) {
                if (VideoFeedProperties.adLabelType == AdLabelType.SPONSORED.type) {
                    holder.adLabelView.text = holder.adLabelView.context.getString(R.string.fw_sponsored)
                } else if (VideoFeedProperties.adLabelType == AdLabelType.AD.type) {
                    holder.adLabelView.text = holder.adLabelView.context.getString(R.string.fw_ad)
                }
            }

        } else if (holder is VideoItemViewHolder) {
            holder.imageView.radius = radius

            val jpgPosters = video.posters?.filter {it.format == "jpg"}
            if(!video.posters.isNullOrEmpty() && !jpgPosters.isNullOrEmpty()){
                holder.imageView.setImageUrl(jpgPosters[0].url)
            }else{
                holder.imageView.setImageUrl(video.thumbnailUrl)
            }
            holder.textView.text = video.caption

            // This overrides the visibility set in createVideoItemViewHolder: a blank or null
            // caption hides the title even when showTitle is true.
            holder.textView.visibility = if (!video.caption.isNullOrBlank() && viewModel.showTitle) {
                View.VISIBLE
            } else {
                View.GONE
            }

            holder.itemView.tag = position
            holder.itemView.setOnClickListener(thumbnailClickedHandler)
            holder.adLabelView.visibility = if (video.contentType?.contains("ad",true) == true
                && VideoFeedProperties.isAdLabelEnabled) View.VISIBLE else View.GONE

            if (holder.adLabelView.visibility == View.VISIBLE) {

                if (VideoFeedProperties.adLabelType == AdLabelType.SPONSORED.type) {
                    holder.adLabelView.text = holder.adLabelView.context.getString(R.string.fw_sponsored)
                } else if (VideoFeedProperties.adLabelType == AdLabelType.AD.type) {
                    holder.adLabelView.text = holder.adLabelView.context.getString(R.string.fw_ad)
                }
            }

            // liveLabel is optional in these layouts, so the update is skipped when the view is
            // absent. The label shows only for active or paused streams, not idle ones.
            holder.liveLabel?.visibility =
                if ((video.videoType == "live_stream") && (video.livestream?.status == LiveStreamStatus.ACTIVE || video.livestream?.status == LiveStreamStatus.PAUSED))
                    View.VISIBLE
                else
                    View.GONE

            // TalkBack reads the caption followed by a suffix that marks the row as a live stream
            // or a plain video.
            if(video.videoType == "live_stream"){
                holder.itemView.contentDescription = video.caption + holder.itemView.context.getString(R.string.fw_talkback_livestream)
            }else{
                holder.itemView.contentDescription = video.caption + holder.itemView.context.getString(R.string.fw_talkback_video )
            }

            //To add the custom "click" action in talkBack
            ViewCompat.setAccessibilityDelegate(holder.itemView, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    v: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(v, info)
                    // Adding ACTION_CLICK with a label replaces the spoken click hint, so TalkBack
                    // announces that the item opens in full screen.
                    info.addAction(
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            AccessibilityNodeInfo.ACTION_CLICK,
                            holder.itemView.context.getString(R.string.fw_talkback_opens_in_full_screen)
                        )
                    )
                }
            })

        } else if (holder is CustomViewHolder){
            // Custom layouts may use a plain ImageView. Corner radius and URL loading are applied
            // only when it is a FireworkImageView, so a plain ImageView gets no image from this
            // adapter.
            if (holder.imageView is FireworkImageView) {

                holder.imageView.radius = radius

                val jpgPosters = video.posters?.filter {it.format == "jpg"}
                if(!video.posters.isNullOrEmpty() && !jpgPosters.isNullOrEmpty()){
                    holder.imageView.setImageUrl(jpgPosters[0].url)
                }else{
                    holder.imageView.setImageUrl(video.thumbnailUrl)
                }
            }
            holder.textView.text = video.caption
            holder.itemView.tag = position
            holder.itemView.setOnClickListener(thumbnailClickedHandler)
            if(video.videoType == "live_stream"){
                holder.itemView.contentDescription = video.caption + holder.itemView.context.getString(R.string.fw_talkback_livestream)
            }else{
                holder.itemView.contentDescription = video.caption + holder.itemView.context.getString(R.string.fw_talkback_video)
            }
            //To add the custom "click" action in talkBack
            ViewCompat.setAccessibilityDelegate(holder.itemView, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    v: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(v, info)
                    info.addAction(
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            AccessibilityNodeInfo.ACTION_CLICK,
                            holder.itemView.context.getString(R.string.fw_talkback_opens_in_full_screen)
                        )
                    )
                }
            })
        }
    }

    /**
     * viewType is the layout id from getItemViewType. The five autoplay layouts get
     * VideoPlaybackViewHolder, the five plain layouts get a caption holder, and any other id is
     * treated as a custom layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == R.layout.fw_autoplay_item || viewType == R.layout.fw_autoplay_vertical_item || viewType == R.layout.fw_autoplay_loading_horizontal_next || viewType == R.layout.fw_autoplay_loading_vertical_next || viewType == R.layout.fw_autoplay_grid_item) {
            val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            VideoPlaybackViewHolder(view)
        } else if (viewType == R.layout.fw_vertical_video_item || viewType == R.layout.fw_video_item || viewType == R.layout.fw_grid_video_item || viewType == R.layout.fw_loading_horizontal_next || viewType == R.layout.fw_loading_vertical_next) {
            val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            createVideoItemViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            CustomViewHolder(view)
        }
    }

    /**
     * Builds the title TextView in code rather than taking it from the layout, so its style comes
     * from the textStyle theme and its placement depends on titlePosition.
     */
    class VideoItemViewHolder(private val view: View, textStyle: Int,titlePosition:Int,context: Context) : RecyclerView.ViewHolder(view){
        private val contextWrapper: ContextThemeWrapper
        val imageView: FireworkImageView = view.findViewById(R.id.thumbnail)
        val textView: TextView
        val liveLabel: TextView? = view.findViewById(R.id.live_label)
        val adLabelView: TextView = view.findViewById(R.id.thumbnail_ad_badge)

        init {
            contextWrapper = ContextThemeWrapper(context, textStyle)
            // Width 0 lets the constraints decide the width, so the title spans the thumbnail and
            // long captions end in an ellipsis.
            textView = TextView(contextWrapper).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                ellipsize = TextUtils.TruncateAt.END
                setPadding(resources.getDimensionPixelSize(R.dimen.fw_padding_8), 0, resources.getDimensionPixelSize(R.dimen.fw_padding_8), 0)
            }

            // The title is attached and constrained only when the root is a ConstraintLayout.
            // Otherwise textView is never added to the view tree, and the caption set on it is not
            // displayed.
            if (view is ConstraintLayout) {
                view.addView(textView)

                val set = ConstraintSet()
                set.clone(view)


                // When titlePosition is 2, the title is pinned to the parent's bottom and the
                // thumbnail is stretched between the parent's top and the title's top, so the text
                // sits below the image instead of over it.
                if(titlePosition == 2){
                    set.connect(textView.id, ConstraintSet.START, imageView.id, ConstraintSet.START)
                    set.connect(textView.id, ConstraintSet.END, imageView.id, ConstraintSet.END)
                    set.connect(textView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                    set.applyTo(view)

                    // This set is cloned after the first applyTo, so it already contains the
                    // title's constraints; cloning earlier would drop them when sets is applied.
                    val sets = ConstraintSet()
                    sets.clone(view)

                    // Zero width and height make the thumbnail size itself from its constraints.
                    // Its horizontal constraints come from the layout's own params, copied into
                    // sets by the clone above.
                    imageView.layoutParams = ConstraintLayout.LayoutParams(0,0)

                    sets.connect(imageView.id, ConstraintSet.BOTTOM, textView.id, ConstraintSet.TOP)
                    sets.connect(imageView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)

                    sets.applyTo(view)

                }else {
                    // Any other titlePosition lays the title over the thumbnail, aligned to its
                    // bottom edge.
                    set.connect(textView.id, ConstraintSet.START, imageView.id, ConstraintSet.START)
                    set.connect(textView.id, ConstraintSet.END, imageView.id, ConstraintSet.END)
                    set.connect(textView.id, ConstraintSet.BOTTOM, imageView.id, ConstraintSet.BOTTOM)
                    set.applyTo(view)
                }


            }
        }
    }

    /**
     * Holder for the autoplay layouts. Each one must contain auto_play_view, thumbnail and
     * thumbnail_ad_badge, or the non-null fields fail when the holder is constructed.
     */
    class VideoPlaybackViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val videoView: VideoView = v.findViewById(R.id.auto_play_view)
        val imageView: FireworkImageView = v.findViewById(R.id.thumbnail)
        val adLabelView: TextView = v.findViewById(R.id.thumbnail_ad_badge)
    }

    /**
     * Rows count as the same video when their ids match. They are redrawn when the items differ by
     * ==, which for Video is its equals.
     */
    class TaskDiffUtil : DiffUtil.ItemCallback<Video>() {
        override fun areItemsTheSame(oldItem: Video, newItem: Video): Boolean = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Video, newItem: Video) = oldItem == newItem
    }

    /**
     * A custom layout must provide views with the ids thumbnail, caption and thumbnail_ad_badge,
     * since these non-null fields are filled by findViewById when the holder is constructed.
     */
    class CustomViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.thumbnail)
        val textView: TextView = view.findViewById(R.id.caption)
        private val adLabelView: TextView = view.findViewById(R.id.thumbnail_ad_badge)
    }
}
