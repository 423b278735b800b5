/*
 * Shows a scrolling feed of videos, fills its view model from XML attributes or setter calls, and
 * reports feed analytics events. A single scroll listener drives the work. Each state change asks
 * the view model for the next page. When the list goes idle, it reselects the item to autoplay,
 * sends a scroll-end event, and after one settled second reports thumbnail impressions. Autoplay
 * state lives in maxPriority, maxPriorityIndex and each Video's mVisible flag, and adapter rebinds
 * run through delayed main-thread posts. Lifecycle start and stop resume or pause that item, and
 * detaching cancels pending work and stops it.
 */
package com.velsalin.fireworklibrary.views

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsalin.fireworklibrary.AdLabelType
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.PlaybackActivity
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.VideoFeedProperties
import com.velsalin.fireworklibrary.adapters.VideoFeedAdapter
import com.velsalin.fireworklibrary.models.FeedLayout
import com.velsalin.fireworklibrary.models.FeedTitlePosition
import com.velsalin.fireworklibrary.models.Poster
import com.velsalin.fireworklibrary.models.Video
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import org.json.JSONArray
import org.json.JSONObject

class VideoFeedView : FeedView<Video, VideoFeedViewModel> {
    /**
     * Built from the application context, so the view model does not hold a reference to the
     * hosting Activity.
     */
    override val viewModel = VideoFeedViewModel(context.applicationContext as Application)
    /**
     * Created on first access; embedInstance must be non-null by then or the !! throws.
     */
    override val adapter: VideoFeedAdapter by lazy { VideoFeedAdapter(this, viewModel, embedInstance!!) }

    /**
     * Set by the first onScrolled call. While it is false, updateAutoPlay takes its stop branch
     * instead of choosing an item.
     */
    private var scrolled: Boolean = false
    /**
     * Becomes true only after onItemVisible runs. Until then start() does not rerun autoplay
     * selection.
     */
    private var performAutoPlay = false
    var autoPlayOnFeed = false
    private var refreshEnabled = true
    /**
     * True from construction until the first selection posts its rebind. Until then every
     * onScrolled reruns selection, and that first pass skips rebinding the newly chosen row.
     */
    private var firstTime = false
    /**
     * Badge priority of the item chosen in the last selection pass. MIN_VALUE means no pass has
     * found a half-visible item.
     */
    private var maxPriority = Integer.MIN_VALUE
    /**
     * The index of the current video that we have decided should autoplay.
     */
    private var maxPriorityIndex = Integer.MIN_VALUE

    /**
     * Bound to the main looper so posted rebinds touch the adapter on the UI thread.
     * onDetachedFromWindow drops every pending post.
     */
    private val autoPlayHandler = Handler(Looper.getMainLooper())
    /**
     * Rebuilt by each reportImpressions pass, then attached to later click and
     * thumbnail-impression reports.
     */
    private var thumbnailViewPortIdsArray: JSONArray? = null

    override val scrollListener: RecyclerView.OnScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            /**
             * Captured once when the lazy listener is first built. If recyclerView is null then,
             * or its manager is not linear, paging and visibility events are skipped for the
             * listener's lifetime.
             */
            private var layoutManager: LinearLayoutManager? = recyclerView?.layoutManager as? LinearLayoutManager

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Runs on every state change, not only at idle, so the view model sees the last
                // visible position as soon as scrolling starts or stops.
                layoutManager?.findLastVisibleItemPosition()?.let {
                    viewModel.maybeLoadNext(it)
                }
                // Idle triggers autoplay selection, a scroll-end event and a one-second impression
                // timer. Any other state cancels the timer, so impressions are counted only after
                // the list has rested a full second.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (autoPlayOnFeed) {
                        updateAutoPlay(recyclerView)
                    }
                    layoutManager?.let { onScrollVisibility(mLayoutManager = it, false) }
                    reportThumbnailJob = launch {
                        delay(1000)
                        // Guards against a cancel that arrives while delay is finishing.
                        if (reportThumbnailJob?.isActive == true)
                            reportImpressions(recyclerView)
                    }
                } else {
                    reportThumbnailJob?.cancel()
                }
                // Dragging sends the scroll-start visibility event with the ids currently on
                // screen.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    layoutManager?.let {
                        onScrollVisibility(it, true)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // While firstTime holds, each scroll step reselects, so autoplay can begin before
                // the first idle state.
                scrolled = true
                if (autoPlayOnFeed && firstTime) {
                    updateAutoPlay(recyclerView)
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Attributes are read before inflating, so the view model already holds columns, layout
        // and styles when the layout is built. The fields below are then reset to their starting
        // values.
        readStyledAttributes(attrs)
        inflateLayout(context)
        FwSDK.refreshAcceptLanguage()
        refreshEnabled = true
        firstTime = true
        maxPriority = Integer.MIN_VALUE
        maxPriorityIndex = Integer.MIN_VALUE
    }

    /**
     * Reads FireworkFeed attributes. Absent values fall back to 2 columns, layout 1, title shown,
     * title position 2, custom layout -1 and the library text and image styles.
     */
    fun readStyledAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FireworkFeed)
        viewModel.gridColumns = typedArray.getInteger(R.styleable.FireworkFeed_columns, 2)
        viewModel.layout = typedArray.getInt(R.styleable.FireworkFeed_feedLayout, 1)
        viewModel.showTitle = typedArray.getBoolean(R.styleable.FireworkFeed_showTitle, true)

        viewModel.customLayout = typedArray.getResourceId(R.styleable.FireworkFeed_itemLayout, -1)
        viewModel.titlePosition = typedArray.getInteger(R.styleable.FireworkFeed_titlePosition, 2)
        gutterSpace = typedArray.getDimensionPixelSize(R.styleable.FireworkFeed_gutterSpace, gutterSpace)
        autoPlayOnFeed = typedArray.getBoolean(R.styleable.FireworkFeed_autoPlay, autoPlayOnFeed)
        viewModel.textStyle = typedArray.getResourceId(R.styleable.FireworkFeed_textStyle, R.style.FWFeedTextStyle)
        viewModel.imageStyle = typedArray.getResourceId(R.styleable.FireworkFeed_imageStyle, R.style.FwFeeThumbnailStyle)

        if (typedArray.hasValue(R.styleable.FireworkFeed_pageSize)) {
            // The page size is capped at 20. For example, an XML value of 30 becomes 20, while 12
            // stays 12.
            viewModel.pageSize = typedArray.getInteger(R.styleable.FireworkFeed_pageSize, viewModel.pageSize).coerceAtMost(20)
        }
        if (typedArray.hasValue(R.styleable.FireworkFeed_feedId)) {
            val id = typedArray.getInt(R.styleable.FireworkFeed_feedId, Integer.MIN_VALUE)
            // A negative or missing id is replaced with View.generateViewId(), which always
            // returns a positive id, so launchPlayer always receives a usable feed id.
            viewModel.feedId = if(id < 0) View.generateViewId() else id
        } else {
            viewModel.feedId = View.generateViewId()
        }
        if (typedArray.hasValue(R.styleable.FireworkFeed_feedType)) {
            // The feed type is only changed when the attribute is present, so the view model's own
            // default otherwise stays.
            viewModel.setFeedType(FeedType.fromType(typedArray.getInt(R.styleable.FireworkFeed_feedType, FeedType.DISCOVER.type)))
        }
        if (typedArray.hasValue(R.styleable.FireworkFeed_channelId)) {
            viewModel.channelId = typedArray.getString(R.styleable.FireworkFeed_channelId)
        }
        if (typedArray.hasValue(R.styleable.FireworkFeed_playlistId)) {
            viewModel.playlistId = typedArray.getString(R.styleable.FireworkFeed_playlistId)
        }
        if (typedArray.hasValue(R.styleable.FireworkFeed_adLabel)) {
            // The ad label goes to VideoFeedProperties rather than to this feed's view model.
            VideoFeedProperties.setAdLabel(
                typedArray.getInt(R.styleable.FireworkFeed_adLabel, AdLabelType.SPONSORED.type)
            )
        }
        if (typedArray.hasValue(R.styleable.FireworkFeed_clip)) {
            clip = typedArray.getBoolean(R.styleable.FireworkFeed_clip, clip)
        }
        // Releases the TypedArray. Every read above must come before this call.
        typedArray.recycle()
    }

    /**
     * Handles a chosen item. It reports its thumbnail impression, clears its autoplay flag, stops
     * the previous autoplay item, opens the player unless eventHandler claims the item, notifies
     * onItemClicked and sends feed:click_video. Positions at or past itemCount are ignored.
     */
    override fun onItemVisible(position: Int) {
        if (position >= adapter.itemCount) return

        FwSDK.reportThumbnailImpression(adapter.getItemAt(position), thumbnailViewPortIdsArray, viewModel.mode, embedInstance)

        adapter.getItemAt(position).mVisible = false
        performAutoPlay = true
        val prevIndex = maxPriorityIndex
        // pauseItem also resets maxPriorityIndex, so the next selection starts fresh after
        // returning from the player.
        if (prevIndex >= 0 && autoPlayOnFeed) {
            pauseItem(prevIndex)
        }

        val video = adapter.getItemAt(position)
        // With no feedId the player is never opened. An eventHandler returning true from
        // shouldHandleFeedItem takes over instead.
        viewModel.feedId?.let {
            if (eventHandler?.shouldHandleFeedItem(position, it) != true) {
                launchPlayer(position, it)
            }
        }
        // A missing caption is passed as an empty string and a missing duration as 0.
        eventHandler?.onItemClicked(position, video.caption ?: "", video.id, video.duration?.toLong() ?: 0L)

        val elementsList = ArrayList<Video>()
        adapter.getItemAt(position)?.let { elementsList.add(it) }
        sendEvent("feed:click_video", embedInstance, elementsList, thumbnailViewPortIdsArray)
    }

    /** Opens the full-screen player on the feed's video at [position]. */
    private fun launchPlayer(position: Int, feedId: Int) {
        context.startActivity(Intent(context, PlaybackActivity::class.java).apply {
            // Starting an activity from a non-Activity context such as the application requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("poisition", position)
            putExtra("app_id", FwSDK.clientId)
            putExtra("feed_id", feedId)
        })
    }

    val feedExceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
        }
    }

    fun setChannel(channelId: String) {
        setFeed(channelId, null, FeedType.CHANNEL)
    }
    fun setDynamicContent(channelId: String, parameters: HashMap<String, List<String>>) {
        setFeed(channelId, null, FeedType.DYNAMIC_CONTENT, parameters)
    }
    /**
     * The feed type is set last, after channel, playlist and parameters are stored, so it runs
     * with all three in place. Callers that omit parameters get a new empty map.
     */
    fun setFeed(channel: String?, playlist: String?, feedType: FeedType, parameters: HashMap<String, List<String>> = HashMap<String, List<String>>()) {
        viewModel.channelId = channel
        viewModel.playlistId = playlist
        viewModel.parameters = parameters
        viewModel.setFeedType(feedType)
    }
    fun setPlaylist(channelId: String, playlistId: String) {
        setFeed(channelId, playlistId, FeedType.PLAYLIST)
    }
    fun setLayout(layout: FeedLayout?) {
        // A null layout falls back to HORIZONTAL. Likewise, setTitlePosition falls back to BELOW
        // and setTitleVisible to true.
        viewModel.layout = layout?.intValue ?: FeedLayout.HORIZONTAL.intValue
    }
    fun setCustomLayout(layoutId: Int) {
        viewModel.customLayout = layoutId
    }
    fun setTitlePosition(titlePosition: FeedTitlePosition?) {
        viewModel.titlePosition = titlePosition?.intValue ?: FeedTitlePosition.BELOW.intValue
    }
    fun setTitleVisible(visible: Boolean?) {
        viewModel.showTitle = visible ?: true
    }

    /**
     * Picks the half-visible item with the highest badge priority. A finished video counts at
     * least 1, and on a tie the earlier item wins because the comparison is strict. For example,
     * visible items 3 to 5 with badges null, "featured" and "ad" score 1, 3 and 4, so index 5
     * wins. Rebinds and the now-playing update happen only when the winner's priority is above 0.
     */
    fun updateAutoPlay(recyclerView: RecyclerView) {
        if (scrolled && 0 != adapter.itemCount) {
            val manager = recyclerView.layoutManager as LinearLayoutManager
            // findFirstVisibleItemPosition returns -1 when nothing is laid out, and this clamps it
            // to 0. A -1 last position then leaves the loop empty.
            val firstVisiblePosition = maxOf(0, manager.findFirstVisibleItemPosition())
            val lastVisiblePosition = manager.findLastVisibleItemPosition()
            val lastMaxPriorityIndex = maxPriorityIndex
            // Seeds the winner with the first visible index, so clearing its flag inside the loop
            // always touches a real item.
            maxPriorityIndex = firstVisiblePosition
            maxPriority = Integer.MIN_VALUE

            adapter.getItemAt(maxPriorityIndex).mVisible = true

            for (i in firstVisiblePosition..lastVisiblePosition) {
                if (isItemHalfVisible(manager, recyclerView, i)) {
                    val video = adapter.getItemAt(i)
                    val isFinished = video.isFinished
                    var priority = getBadgePriority(video.badge)
                    if (isFinished)
                        priority = maxOf(priority, 1);

                    if (priority > maxPriority) {
                        // Moves the mVisible flag, so at most one item in the visible range keeps
                        // it after the loop.
                        adapter.getItemAt(maxPriorityIndex).mVisible = false
                        maxPriorityIndex = i
                        maxPriority = priority
                        adapter.getItemAt(maxPriorityIndex).mVisible = true
                    }
                }
            }

            // When the winner changed, the old row's flag is cleared and both rows are rebound 25
            // ms later. The very first selection only clears firstTime and does not rebind the new
            // row.
            if(maxPriorityIndex != lastMaxPriorityIndex && (maxPriority > 0)) {
                if (lastMaxPriorityIndex >= 0 && lastMaxPriorityIndex < adapter.itemCount) {
                    adapter.getItemAt(lastMaxPriorityIndex).mVisible = false
                }
                autoPlayHandler.postDelayed({
                    if (lastMaxPriorityIndex >= 0)
                        adapter.notifyItemChanged(lastMaxPriorityIndex)
                    if (!firstTime) {
                        adapter.notifyItemChanged(maxPriorityIndex)
                    } else {
                        firstTime = false
                    }
                }, 25)
            }
            if (maxPriority > 0) {
                // Reads maxPriorityIndex when the post runs, 50 ms later, not when it was
                // scheduled.
                autoPlayHandler.postDelayed({
                    if (maxPriorityIndex >= 0) {
                        FwSDK.nowPlayingDataModel.setNowPlayingId(adapter.getItemAt(maxPriorityIndex).id)
                    }
                }, 50)
            }
        } else {
            // Stop path, taken when no scroll has happened or the list is empty. It stops the
            // current item, rebinds it and forgets the index.
            if (maxPriorityIndex >= 0 && adapter.itemCount > maxPriorityIndex) {
                adapter.getItemAt(maxPriorityIndex).mVisible = false
                adapter.notifyItemChanged(maxPriorityIndex)
                maxPriorityIndex = Integer.MIN_VALUE
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Stops coroutine work and pending posts before the stop pass, so no delayed rebind fires
        // on a detached list. The lifecycle observer is removed only in autoplay mode.
        job.cancel()
        attachedToWindow = false
        reportThumbnailJob?.cancel()
        recyclerView?.let {
            it.removeOnScrollListener(scrollListener)
            autoPlayHandler.removeCallbacksAndMessages(null)
            if (autoPlayOnFeed) {
                // scrolled is cleared for this call only, so the current item is stopped, and
                // the next start after reattaching picks an item again.
                val wasScrolled = scrolled
                scrolled = false
                updateAutoPlay(it)
                scrolled = wasScrolled
            }
        }
        eventHandler = null
        if (autoPlayOnFeed) {
            lifecycleOwner?.lifecycle?.removeObserver(this)
        }
        super.onDetachedFromWindow()
    }

    /**
     * Clears the flag and rebinds the given row. It always forgets maxPriorityIndex, even when
     * position is a different item.
     */
    fun pauseItem(position: Int) {
        if (position >= adapter.itemCount) return
        adapter.getItemAt(position).mVisible = false
        adapter.notifyItemChanged(position)
        maxPriorityIndex = Integer.MIN_VALUE
    }

    /**
     * Higher wins the autoplay choice: "ad" scores 4, "featured" 3, "demo" 2, no badge 1, and any
     * other badge 0. An item scoring 0 can still be chosen in the loop but never triggers a
     * rebind.
     */
    fun getBadgePriority(badge: String?): Int {
        if (null == badge) {
            return 1
        }
        return when(badge) {
            "featured" -> 3
            "ad" -> 4
            "demo" -> 2
            else -> 0
        }
    }

    /**
     * Returns false when the position has no attached view. Otherwise it compares the view's
     * laid-out height and width with half of its measured height and width, and both must pass.
     */
    fun isItemHalfVisible(layoutManager: LinearLayoutManager, recyclerView: RecyclerView, position: Int): Boolean {
        val view = layoutManager.findViewByPosition(position) ?: return false
        val screenLocation = IntArray(2)
        view.getLocationOnScreen(screenLocation)

        val recyclerViewLocation = IntArray(2)
        recyclerView.getLocationOnScreen(recyclerViewLocation)

        val bottom: Boolean
        val right: Boolean
        val height = view.bottom - view.top
        if (screenLocation[1] < 0) {
            bottom = view.bottom - view.top >= view.measuredHeight / 2
        } else {
            //check partial view
            bottom = view.bottom - view.top >= view.measuredHeight / 2

        }
        if (screenLocation[0] < 0) {
            //check partial view
            right = view.right - view.left >= view.measuredWidth / 2
        } else {
            //check partial view
            right = view.right - view.left >= view.measuredWidth / 2
        }
        return right && bottom
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        // Re-enables refresh. Autoplay is reselected only after onItemVisible has run, and a saved
        // positive lastPosition from embedInstance restores currentPos.
        refreshEnabled = true

        if (performAutoPlay && autoPlayOnFeed) {
            recyclerView?.let { updateAutoPlay(it) }
        }
        if ((embedInstance?.lastPosition ?: 0) > 0) {
            currentPos = embedInstance?.lastPosition ?: currentPos
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        // Pauses the autoplay item when it still exists. An index past the end, for example after
        // the list shrank, is just reset.
        refreshEnabled = false
        if (maxPriorityIndex >= 0 && autoPlayOnFeed) {
            if (maxPriorityIndex < adapter.itemCount) {
                pauseItem(maxPriorityIndex)
            } else {
                maxPriorityIndex = Integer.MIN_VALUE
            }
        }
    }

    /**
     * Returns early when detached. For each visible position, a thumbnail that has not finished
     * loading sets loaded, and then no event is sent and reportThumbnailsLater retries. Views
     * without a thumbnail count as finished.
     */
    override fun reportImpressions(recyclerView: RecyclerView) {
        if (!attachedToWindow)
            return
        val elementsList = ArrayList<Video>()
        thumbnailViewPortIdsArray = JSONArray()
        val manager = recyclerView.layoutManager as LinearLayoutManager
        val start = manager.findFirstVisibleItemPosition()
        val end = manager.findLastVisibleItemPosition()
        var loaded = false
        // Every counted id goes into the viewport array, but only ids not yet in
        // thumbnailImpressions are reported, so each video is reported once.
        for (i in start..end) {
            val view = manager.findViewByPosition(i)
            var allLoaded = view?.findViewById<FireworkImageView>(R.id.thumbnail)?.imageLoaded ?: true
            if (!allLoaded) loaded = true
            if (allLoaded && (adapter != null) && (adapter.itemCount > i) ){
                // Items away from the edge rows count as shown without measuring.
                if (i >= start + viewModel.gridColumns && i < end - viewModel.gridColumns) {
                    thumbnailViewPortIdsArray?.put(adapter.getItemAt(i).id)
                    if (!thumbnailImpressions.contains(adapter.getItemAt(i).id)) {
                        adapter.getItemAt(i)?.let { elementsList.add(it) }
                        thumbnailImpressions.add(adapter.getItemAt(i).id)
                    }
                } else if (view != null) {
                    val r = Rect(0, 0, view.width, view.height)
                    recyclerView.getChildVisibleRect(view, r, null)
                    // A grid is always treated as vertical. A value of 1 matches
                    // LinearLayoutManager.VERTICAL and requires half the height to be on screen;
                    // otherwise half the width is required.
                    if ((if (manager is GridLayoutManager) 1 else manager.orientation) == 1) {
                        if (r.height() >= view.height / 2) {
                            thumbnailViewPortIdsArray?.put(adapter.getItemAt(i).id)
                            if (!thumbnailImpressions.contains(adapter.getItemAt(i).id)) {
                                adapter.getItemAt(i)?.let { elementsList.add(it) }
                                thumbnailImpressions.add(adapter.getItemAt(i).id)
                            }
                        }
                    } else {
                        if (r.width() >= view.width / 2) {
                            thumbnailViewPortIdsArray?.put(adapter.getItemAt(i).id)
                            if (!thumbnailImpressions.contains(adapter.getItemAt(i).id)) {
                                adapter.getItemAt(i)?.let { elementsList.add(it) }
                                thumbnailImpressions.add(adapter.getItemAt(i).id)
                            }
                        }
                    }
                }
            }
        }
        // Sends only when some item is new and every visible thumbnail has loaded.
        if (elementsList.size > 0 && !loaded) {
            sendEvent("feed:create_thumbnail_impression", embedInstance, elementsList)
            elementsList.forEach { FwSDK.reportThumbnailImpression(it, thumbnailViewPortIdsArray, viewModel.mode, embedInstance) }
        }
        if (loaded) {
            reportThumbnailsLater(recyclerView)
        }
    }

    override fun onScrollVisibility(mLayoutManager: LinearLayoutManager, isScrolling: Boolean) {
        val array = JSONArray()
        val firstPos = maxOf(0, mLayoutManager.findFirstVisibleItemPosition())
        val lastPos = mLayoutManager.findLastVisibleItemPosition()
        // Capped at itemCount - 1, so a layout ahead of the adapter cannot index past the end.
        val size = minOf(lastPos, adapter.itemCount - 1)

        for (i in firstPos..size) {
            array.put(adapter.getItemAt(i).id)
        }

        if (array.length() > 0) {
            if (isScrolling) {
                sendEvent("feed:scroll_videos", embedInstance, null, array)
            } else {
                sendEvent("feed:scroll_end_videos", embedInstance, null, array)
            }
        }
        // Runs even when no ids were collected and no event was sent.
        FwSDK.reportVisibleThumbnails(viewModel.mode, embedInstance)
    }

    override fun onLifecycleStart(lifecycleOwner: LifecycleOwner) {
        super.onLifecycleStart(lifecycleOwner)
    }

    override fun bindAdapter(lifecycleOwner: LifecycleOwner) {
        super.bindAdapter(lifecycleOwner)
    }

    override fun recordEmbedImpression() {
        // Sends the feed impression event, then reports the visible thumbnails.
        sendEvent("feed:create_feed_impression", embedInstance, null)
        FwSDK.reportVisibleThumbnails(viewModel.mode, embedInstance)
    }

    /**
     * Builds a JSON context with app_context_type and the feed context, adds fields chosen by the
     * event name, then reports it. Unrecognised names send only those two base fields.
     */
    fun sendEvent(dataEvent: String, embedInstance: EmbedInstance?, elementsArray: ArrayList<Video>?, viewPortIdArray: JSONArray? = null) {
        val mContext= JSONObject()
        mContext.put("app_context_type", "embed_grid")
        mContext.put("context", embedInstance?.feedContext)
        when(dataEvent) {
            "feed:create_feed_impression" -> {
                mContext.put("oauth_app_uid", FwSDK.clientId)
                mContext.put("presentation", embedInstance?.presentation)
            }
            "feed:click_video" -> {
                mContext.put("oauth_app_uid", FwSDK.clientId)
                mContext.put("presentation", embedInstance?.presentation)
                if (elementsArray != null) {
                    // Only the first element of the list is described in the click event.
                    val b = elementsArray[0]
                    if (b != null) {
                        mContext.put("_video_id", b.id)
                        if (b.variant != null) {
                            mContext.put("variant", b.variant)
                        }
                        var recentPosters: ArrayList<Poster>? = null
                        b.posters?.let {
                            recentPosters = ArrayList(it.filter { p -> p.format == "jpg" })
                        }
                        // A poster id is added only when the video has at least one jpg poster,
                        // and the first one is used.
                        if (b.posters?.isNotEmpty() == true && recentPosters != null && recentPosters?.isNotEmpty()!!) {
                            val poster = recentPosters?.get(0)?.id
                            mContext.put("_video_poster_id", poster)
                        }
                    }
                }
                if (viewPortIdArray != null) {
                    mContext.put("_viewport_video_ids", viewPortIdArray)
                }
            }
            "feed:create_thumbnail_impression" -> {
                if (elementsArray != null) {
                    val array = JSONArray()
                    for (element in elementsArray) {
                        val jsonVideoObj = JSONObject()
                        jsonVideoObj.put("_video_id", element.id)
                        jsonVideoObj.put("variant", element.variant)
                        element.posters?.let {
                            val newList = ArrayList(it.filter { p ->
                                p.format == "jpg"
                            })
                            if (newList.isNotEmpty()) {
                                val posterId = newList[0]
                                posterId?.let { thumbnail ->
                                    val poster = thumbnail.id
                                    poster?.let {
                                        jsonVideoObj.put("_video_poster_id", it)
                                    }
                                }
                            }
                        }
                        array.put(jsonVideoObj)
                    }
                    // A thumbnail impression with an empty list returns without reporting. A null
                    // list is reported without a videos field.
                    if (array.length() > 0) {
                        mContext.put("videos", array)
                        mContext.put("oauth_app_uid", FwSDK.clientId)
                        mContext.put("presentation", embedInstance?.presentation)
                    } else {
                        return
                    }
                }
            }
            "feed:scroll_videos", "feed:scroll_end_videos" -> {
                mContext.put("oauth_app_uid", FwSDK.clientId)
                mContext.put("presentation", embedInstance?.presentation)
                if (viewPortIdArray != null) {
                    mContext.put("_viewport_video_ids", viewPortIdArray)
                }
            }
        }
        FwSDK.reportVisitorEvent(dataEvent, embedInstance, mContext)
    }
}
