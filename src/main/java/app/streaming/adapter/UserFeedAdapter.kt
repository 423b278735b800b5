/*
 * Binds each UserFeed in feeds to a full-screen video row. onBindViewHolder first hands the feed
 * to the data-bound layout through FeedViewHolder.bind, then fills counters, the save and like
 * icons and a horizontal product strip. It also wires click handlers that open the comment, like
 * and product screens or the share sheet, and that send save, like and view requests through the
 * shared categoriesViewModel. The adapter passes itself to each binding as its
 * PlayerStateCallback, and onViewRecycled asks ReelPlayerManager to release the player for the
 * recycled row's position. forceSaved and hideCounters are read on every bind, so a change to them
 * shows only on rows bound afterwards.
 */
package app.streaming.adapter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AdapterSugarStreamingPlayerBinding
import app.navigation.Navigator
import app.reels.PlayerStateCallback
import app.reels.ReelPlayerManager
import session.UserSession
import analytics.AnalyticsTracker3
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.sugar_streaming.AddViewRequest
import com.app.sugarcosmetics.entity.sugar_streaming.Product
import com.app.sugarcosmetics.entity.sugar_streaming.SaveVideoRequest
import com.app.sugarcosmetics.entity.sugar_streaming.UserFeed
import com.app.sugarcosmetics.entity.sugar_streaming.VideoAddLikeRequest
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingAllProductsActivity
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingCommentsActivity
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingLikeActivity
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingPlayerActivity
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCategoryViewModel
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import kotlinx.android.synthetic.main.adapter_sugar_streaming_player.view.*

class UserFeedAdapter(
    val activity: SugarStreamingPlayerActivity,
    var feeds: MutableList<UserFeed>,
    var preparedListener: VideoPreparedListener,
    private val categoriesViewModel: SugarStreamingCategoryViewModel,
    var likeListener: VideoLikeListener,
    var forceSaved: Boolean,
    var hideCounters: Boolean,
) : RecyclerView.Adapter<UserFeedAdapter.FeedViewHolder>() ,
    PlayerStateCallback {

    // Called only on a like tap while the feed's isLiked is false, before the icon and count
    // change, so the host can act on that row's holder.
    interface VideoLikeListener {
        fun onVideoLiked(holder: FeedViewHolder)
    }

    // Has no methods; the adapter only stores the given instance in preparedListener.
    interface VideoPreparedListener

    // attachToParent is false because RecyclerView adds the row view itself; DataBindingUtil gives
    // the holder a binding to set variables on.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        val adapterFeedBinding: AdapterSugarStreamingPlayerBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.adapter_sugar_streaming_player,
            parent,
            false
        )
        return FeedViewHolder(adapterFeedBinding)
    }

    override fun onBindViewHolder(
        holder: FeedViewHolder,
        position: Int
    ) {
        // bind runs first and applies the data-bound variables at once, so the direct view writes
        // below act on a layout that already holds this feed.
        holder.bind(getFeedAt(position))
        // These values are snapshots taken at bind time, and the click lambdas close over them. If
        // likeCount was 41 at bind, a like tap shows 42, and further taps keep showing 42 while
        // feed.isLiked stays false.
        val feed = feeds[position]
        val influencerID = feeds[position].influencerID
        val videoId = feeds[position].videoId
        val url = feeds[position].url
        val title = feeds[position].title
        val customerName = feeds[position].customerName
        // Null counters show as 0 rather than as the text "null".
        val likeCount = feeds[position].likesCount ?: 0
        val viewCount = feeds[position].viewCount ?: 0
        val commentCount = feeds[position].commentsCount ?: 0
        val hashTags = feeds[position].hashtags
        val saved = feeds[position].isSaved

        // text
        holder.itemView.textview_name.text = customerName
        holder.itemView.textview_views.text = viewCount.toString()
        holder.itemView.textview_likes.text = likeCount.toString()
        holder.itemView.textview_title.text = title
        holder.itemView.textview_comments.text = commentCount.toString()
        holder.itemView.textview_name.text = customerName
        // Hashtags are joined with single spaces, so ["#a", "#b"] shows "#a #b"; a null list sets
        // null text.
        holder.itemView.textview_hashtags.text = hashTags?.joinToString(" ")

        // Both branches set every view because holders are reused, so a row bound while
        // hideCounters was true must be made visible again. The save button becomes INVISIBLE
        // rather than GONE, so it keeps its space.
        if (hideCounters) {
            holder.itemView.img_like.visibility = View.GONE
            holder.itemView.textview_likes.visibility = View.GONE
            holder.itemView.img_comment.visibility = View.GONE
            holder.itemView.textview_comments.visibility = View.GONE
            holder.itemView.img_view_save_video.visibility = View.INVISIBLE
        } else {
            holder.itemView.img_like.visibility = View.VISIBLE
            holder.itemView.textview_likes.visibility = View.VISIBLE
            holder.itemView.img_comment.visibility = View.VISIBLE
            holder.itemView.textview_comments.visibility = View.VISIBLE
            holder.itemView.img_view_save_video.visibility = View.VISIBLE
        }

        // forceSaved overrides the feed's own flag. Otherwise only isSaved == true shows the
        // unsave icon, and null counts as not saved.
        if (forceSaved) {
            holder.itemView.img_view_save_video.setImageResource(R.drawable.ic_streaming_video_unsave)
        } else {
            if (feeds[position].isSaved == true) {
                holder.itemView.img_view_save_video.setImageResource(R.drawable.ic_streaming_video_unsave)
            } else {
                holder.itemView.img_view_save_video.setImageResource(R.drawable.ic_streaming_video_save)
            }
        }

        // Only true shows the liked icon; null and false both show the unliked one.
        if (feeds[position].isLiked == true) {
            holder.itemView.img_like.setImageResource(R.drawable.ic_streaming_video_liked)
        } else {
            holder.itemView.img_like.setImageResource(R.drawable.ic_streaming_video_unlike)
        }

        // products
        holder.itemView.recycler_view_products.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // A new product adapter is built on every bind, with the video id passed as a string.
        holder.itemView.recycler_view_products.adapter =
            StreamingProductAdapter(
                activity,
                feeds[position].products as MutableList<Product>,
                categoriesViewModel,
                videoId.toString()
            )
        // "View all" is hidden only when there is exactly one product; zero products still shows
        // it.
        if (feeds[position].products.size == 1) {
            holder.itemView.textview_view_all.visibility = View.GONE
        } else {
            holder.itemView.textview_view_all.visibility = View.VISIBLE
        }

        // on click
        holder.itemView.img_view_save_video.setOnClickListener {
            val userId = UserSession.userId()
            // The icon switches only when isSaved is exactly false, and feed is not changed here.
            // The save request below is sent on every tap, whatever the current state.
            if (feed.isSaved == false) {
                AnalyticsTracker3.trackSaveVideo("sugar streaming screen")
                holder.itemView.img_view_save_video.setImageResource(R.drawable.ic_streaming_video_unsave)
            }
            categoriesViewModel.saveVideo(SaveVideoRequest(userId, videoId))
        }
        holder.itemView.img_like.setOnClickListener {
            val userId = UserSession.userId()
            // Tracking, the listener callback and the icon and count update run only when isLiked
            // is exactly false. The like request is sent on every tap.
            if (feed.isLiked == false) {
                AnalyticsTracker3.trackLikeVideo(
                    customerName.toString(),
                    influencerID.toString(),
                    title.toString(),
                    videoId.toString()
                )
                likeListener.onVideoLiked(holder)
                holder.itemView.img_like.setImageResource(R.drawable.ic_streaming_video_liked)
                holder.itemView.textview_likes.text = (likeCount + 1).toString()
            }
            categoriesViewModel.likeVideo(VideoAddLikeRequest(userId, videoId))
        }
        // The comment icon and the comment count both open the comments screen with the same four
        // extras.
        holder.itemView.img_comment.setOnClickListener {
            val intent = Intent(
                activity,
                SugarStreamingCommentsActivity::class.java
            )
            val bundle = Bundle()
            bundle.putString("videoId", videoId)
            bundle.putString("influencerId", influencerID)
            bundle.putString("influencerName", customerName)
            bundle.putString("reelsTitle", title)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
        holder.itemView.textview_comments.setOnClickListener {
            val intent = Intent(
                activity,
                SugarStreamingCommentsActivity::class.java
            )
            val bundle = Bundle()
            bundle.putString("videoId", videoId)
            bundle.putString("influencerId", influencerID)
            bundle.putString("influencerName", customerName)
            bundle.putString("reelsTitle", title)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
        // Tapping the like count opens the like list, with only the video id as an extra.
        holder.itemView.textview_likes.setOnClickListener {
            val intent = Intent(
                activity,
                SugarStreamingLikeActivity::class.java
            )
            val bundle = Bundle()
            bundle.putString("videoId", videoId)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
        holder.itemView.textview_view_all.setOnClickListener {
            // Each title and variant is followed by " , ", so products A and B give "A , B , ".
            var productName = ""
            var productVariants = ""
            for (product in feed.products) {
                productName += product.title + " , "
                productVariants += product.variant_title + " , "
            }
            AnalyticsTracker3.trackProductsOpened(
                productName, productVariants
            )
            val intent = Intent(activity, SugarStreamingAllProductsActivity::class.java)
            val bundle = Bundle()
            // The whole feed travels as a Parcelable, so the products screen gets every product,
            // not only the names tracked above.
            bundle.putParcelable("user_feed", feed)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }

        holder.itemView.img_view_share.setOnClickListener {
            // The saved flag is reported as "yes" only when isSaved is true; null or false report
            // "no".
            AnalyticsTracker3.trackShareFeed(
                "https://in.beautystore.example/reels/$videoId",
                customerName.toString(), influencerID.toString(),
                title.toString(), videoId.toString(), viewCount.toString(),
                likeCount.toString(), if (saved.toString() == "true") "yes" else "no",
                commentCount.toString()
            )
            // The shared text is the localized share title, a newline, then the reel link for this
            // video id.
            Navigator.shareShade(
                activity.getString(R.string.title_share_product) +
                        "\n" + "https://in.beautystore.example/reels/$videoId",
                activity
            )
        }
        holder.itemView.img_more.setOnClickListener {
            AnalyticsTracker3.trackExpandDescription(
                title.toString(),
                videoId.toString()
            )
            // If the bottom layout is visible, it is hidden and the more icon is swapped for the
            // less icon. Otherwise the layout is shown and the more icon stays visible.
            if (holder.itemView.layout_bottom.visibility == View.VISIBLE) {
                holder.itemView.img_more.visibility = View.GONE
                holder.itemView.img_less.visibility = View.VISIBLE
                holder.itemView.layout_bottom.visibility = View.GONE
            } else {
                holder.itemView.layout_bottom.visibility = View.VISIBLE
                holder.itemView.img_more.visibility = View.VISIBLE
                holder.itemView.img_less.visibility = View.GONE
            }
        }
        holder.itemView.img_less.setOnClickListener {
            AnalyticsTracker3.trackCollapseDescription(
                title.toString(),
                videoId.toString()
            )
            // Whichever branch runs, the less icon ends up hidden and the more icon visible, while
            // the bottom layout visibility is flipped.
            if (holder.itemView.layout_bottom.visibility == View.VISIBLE) {
                holder.itemView.layout_bottom.visibility = View.GONE
                holder.itemView.img_less.visibility = View.GONE
                holder.itemView.img_more.visibility = View.VISIBLE
            } else {
                holder.itemView.layout_bottom.visibility = View.VISIBLE
                holder.itemView.img_more.visibility = View.VISIBLE
                holder.itemView.img_less.visibility = View.GONE
            }
        }
        holder.itemView.img_view_audio.setOnClickListener {
            // Only a volume of exactly 1f mutes. Any other value goes to the else branch, which
            // shows the unmute icon and sets the volume to 1f. With no player attached, only the
            // icon changes.
            if (holder.itemView.playerView.player?.volume == 1f) {
                holder.itemView.playerView.player?.volume = 0F
                holder.itemView.img_view_audio.setImageResource(R.drawable.ic_streaming_video_mute)
            } else {
                holder.itemView.img_view_audio.setImageResource(R.drawable.ic_streaming_video_unmute)
                holder.itemView.playerView.player?.volume = 1f
            }
        }
        holder.itemView.textview_title.setOnClickListener {
            // If the last line is ellipsized, the title is truncated, so it expands to unlimited
            // lines. Otherwise it folds back to one line, which means tapping a title already
            // shown in full collapses it.
            if (holder.itemView.textview_title.layout.lineCount > 0) {
                if (holder.itemView.textview_title.layout.getEllipsisCount(
                        holder.itemView.textview_title.layout.lineCount - 1
                    ) > 0
                ) {
                    // Expand to show the full title
                    holder.itemView.textview_title.maxLines = Int.MAX_VALUE
                } else {
                    // Collapse back to a single line
                    holder.itemView.textview_title.maxLines = 1
                }
            }
        }

        // Tapping the video surface runs the same mute toggle as the audio icon. If the player
        // view has no surface view, no listener is set.
        holder.itemView.playerView
            .videoSurfaceView
            ?.setOnClickListener {
                if (holder.itemView.playerView.player?.volume == 1f) {
                    holder.itemView.playerView.player?.volume = 0F
                    holder.itemView.img_view_audio.setImageResource(R.drawable.ic_streaming_video_mute)
                } else {
                    holder.itemView.img_view_audio.setImageResource(R.drawable.ic_streaming_video_unmute)
                    holder.itemView.playerView.player?.volume = 1f
                }
            }

        // Removes the listener left by this holder's previous bind. Without this, a reused holder
        // would send one addView per past bind on each attach.
        holder.attachListener?.let { holder.itemView.playerView.removeOnAttachStateChangeListener(it) }
        val attachListener = object : View.OnAttachStateChangeListener {
                // A view is sent every time the player view attaches to the window, not once per
                // feed. Nothing is sent while no user id is present.
                override fun onViewAttachedToWindow(v: View) {
                    val userId = UserSession.userId()
                    if (userId != null) {
                        categoriesViewModel.addView(AddViewRequest(userId, feed.videoId))
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {}
            }
        holder.attachListener = attachListener
        holder.itemView.playerView.addOnAttachStateChangeListener(attachListener)
    }

    override fun onViewRecycled(holder: FeedViewHolder) {
        // Release is keyed by the holder's layoutPosition at recycle time, the same index space
        // ReelPlayerManager is asked about.
        val position = holder.layoutPosition
        ReelPlayerManager.releaseAt(position)
        super.onViewRecycled(holder)
    }

    override fun getItemCount(): Int = feeds?.size ?: 0

    // Reads straight from feeds, so a position outside the list throws.
    fun getFeedAt(position: Int): UserFeed {
        return feeds[position]
    }

    // Appends to the existing list in place; the full data-set refresh then makes every visible
    // row bind again.
    fun addFeeds(modelList: ArrayList<UserFeed>) {
        feeds.addAll(modelList)
        notifyItemInserted(feeds.size - 1)
        notifyDataSetChanged()
    }

    // These three PlayerStateCallback methods have no effect; callbacks coming from the bound
    // layout are accepted and dropped.
    override fun onPlayerAttached(player: Player) {}
    override fun onPositionChanged(position: Long, player: Player) {
        position.toString()
    }

    override fun onPlayerTimeChanged(position: Long, player: Player) {}

    // The class is inner so that bind can hand the enclosing adapter to the layout as its
    // callback.
    inner class FeedViewHolder(val binding: AdapterSugarStreamingPlayerBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Holds the attach listener from the latest bind, so that onBindViewHolder can remove it
         * before adding a new one.
         */
        var attachListener: View.OnAttachStateChangeListener? = null

        fun bind(model: UserFeed) {
            binding.apply {
                feed = model
                callback = this@UserFeedAdapter
                position = adapterPosition
                // Applies the bindings now rather than on the next frame, so the adapter's direct
                // view writes that follow are not overwritten later.
                executePendingBindings()
            }
        }
    }

    // Exposes the same view model the row handlers use, so other callers send requests through it
    // too.
    fun getCategoriesViewModel(): SugarStreamingCategoryViewModel {
        return this.categoriesViewModel
    }
}
