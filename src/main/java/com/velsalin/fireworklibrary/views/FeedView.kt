/*
 * Shows a feed of items in a RecyclerView, driven by LiveData from a view model, and reports
 * status and impressions through subclass hooks. onLifecycleStart creates the coroutine Job,
 * registers observers for loading, layout manager, embed instance and feed-over state once per
 * view, and polls the screen position until one embed impression is recorded. When the embed
 * instance reports authorized, the adapter is bound, feed results are observed and the scroll
 * listener starts. Scrolling asks the view model to load more, and after a second at rest it
 * reports impressions. Any launch needs onLifecycleStart to have run first, because
 * coroutineContext reads the job.
 */
package com.velsalin.fireworklibrary.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.adapters.FeedAdapter
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.VideoContentStatus
import com.velsalin.fireworklibrary.mvvm.MvvmFrameLayout
import java.util.HashSet
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class FeedView<T : Any, VM : FeedViewModel<T>> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : MvvmFrameLayout(context, attrs),
    OnItemClickedListener, LifecycleObserver, CoroutineScope {

    /**
     * Resolved on first access; only the direct context is checked, so a context that merely wraps
     * a FragmentActivity still throws ClassCastException.
     */
    val activity: FragmentActivity by lazy {
        if (context is FragmentActivity)
            context
        else
            throw ClassCastException("Please include FeedView in FragmentActivity ")
    }

    /**
     * Set only by the first onLifecycleStart; while it is null the observers get registered, so
     * later starts don't add them again.
     */
    var lifecycleOwner: LifecycleOwner? = null
    private var videoContentStatusListener: OnVideoContentStatusListener? = null

    var attachedToWindow = true

    /**
     * Replaced on every onLifecycleStart; any launch before the first start throws
     * UninitializedPropertyAccessException.
     */
    lateinit var job: Job
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Int.MIN_VALUE means no pending scroll target; otherwise the first feed page that reaches
     * this index scrolls to it and clears it.
     */
    var currentPos = Int.MIN_VALUE
    var gutterSpace = resources.getDimensionPixelSize(R.dimen.fw_gutter_space)
    var clip: Boolean = false
    var eventHandler: OnItemClickedListener? = null
    var embedInstance: EmbedInstance? = null
    var progressBar: View? = null
    var myRootView: View? = null
    var recyclerView: RecyclerView? = null
    val thumbnailImpressions = HashSet<String>()

    /**
     * Set once by checkVisibility; while true, later starts skip the visibility polling.
     */
    internal var embedImpressionRecorded = false

    /**
     * Shared by the scroll listener and reportThumbnailsLater, so a new scroll state or a new
     * schedule cancels a pending report.
     */
    var reportThumbnailJob: Job? = null

    abstract val adapter: FeedAdapter<T>

    /**
     * Built on first access, when the layout manager is captured once; if no LinearLayoutManager
     * (GridLayoutManager counts) is set by then, the load and visibility calls below never run.
     */
    open val scrollListener: RecyclerView.OnScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {

            private var layoutManager: LinearLayoutManager? = recyclerView?.layoutManager as? LinearLayoutManager

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Load More
                layoutManager?.let {
                    // The last visible index lets the view model decide whether the next page is
                    // due.
                    val pos = it.findLastVisibleItemPosition()
                    viewModel.maybeLoadNext(pos)
                }

                // Update Video View based on visibility
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    layoutManager?.let { onScrollVisibility(it, false) }
                    // Reports impressions only after a full 1000 ms of rest; any later state
                    // change cancels this job first.
                    reportThumbnailJob = this@FeedView.launch {
                        delay(1000)
                        if (reportThumbnailJob?.isActive == true) {
                            reportImpressions(recyclerView)
                        }
                    }

                } else {
                    // Dragging or settling drops the pending report, so a quick fling never counts
                    // as an impression.
                    reportThumbnailJob?.cancel()
                }

                // Only dragging calls the hook with true; settling calls neither branch.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    layoutManager?.let { onScrollVisibility(it, true) }
                }

            }
        }
    }

    abstract fun onScrollVisibility(layoutManager: LinearLayoutManager, isScrolling: Boolean)
    abstract fun recordEmbedImpression()
    abstract fun reportImpressions(recyclerView: RecyclerView)
    abstract override val viewModel: VM

    /**
     * Does nothing without a listener or with a null status; a null message is passed on as an
     * empty string.
     */
    fun notifyContentStatus(status: VideoContentStatus?, message: String?) {
        videoContentStatusListener?.let { listener ->
            if (status != null) listener.onVideoContentStatusChanged(status, message ?: "")
        }
    }

    override fun onLifecycleStart(lifecycleOwner: LifecycleOwner) {
        attachedToWindow = true
        // A fresh Job each start gives the coroutines launched below a live parent.
        job = Job()
        lifecycleOwner.lifecycle.addObserver(this)

        // On a start after authorization, schedules a report and re-adds the listener; removing it
        // first keeps one registration.
        if (embedInstance?.authorizedLiveData?.value == true) {
            recyclerView?.let { reportThumbnailsLater(it) }
            recyclerView?.removeOnScrollListener(scrollListener)
            recyclerView?.addOnScrollListener(scrollListener)
        }

        if (this.lifecycleOwner == null) {
            this.lifecycleOwner = lifecycleOwner
            observeProgressBar(lifecycleOwner)
            observeLayoutManager(lifecycleOwner)
            observeEmbedInstance(lifecycleOwner)

            viewModel.feedOver.observe(lifecycleOwner, object : Observer<Boolean> {
                override fun onChanged(t: Boolean) {
                    adapter.feedOver = t
                }
            })
        }
        // Polling starts again on each start until the embed impression has been recorded.
        if (!embedImpressionRecorded) {
            checkVisibility()
        }
    }

    fun registerEventHandler(listener: OnItemClickedListener) {
        this.eventHandler = listener
    }

    /**
     * Polls once a second until the view is on screen. It counts as visible when its vertical
     * midpoint is at or above the decor view's bottom and the adapter has items: top 1500 and
     * height 800 give 1900, which passes against a 1920 decor height. Without a window the bound
     * is Int.MAX_VALUE, so any position passes. The loop ends once the impression is recorded or
     * the scope is cancelled.
     */
    fun checkVisibility() {
        this.launch {
            var doneChecking = true
            while (doneChecking && this.isActive) {
                delay(1000)
                val pos = IntArray(2)
                recyclerView?.let { recyclerView ->
                    recyclerView.getLocationOnScreen(pos)
                    if (embedInstance != null) {
                        val recyclerViewVisible = pos[1] + recyclerView.height.div(2)
                        val rootViewHeight = activity.window?.decorView?.height ?: Int.MAX_VALUE
                        val visibleOnScreen = (recyclerViewVisible <= rootViewHeight) && adapter.itemCount > 0
                        if (visibleOnScreen) {
                            recordEmbedImpression()

                            embedImpressionRecorded = true

                            this@FeedView.recyclerView?.let {
                                reportImpressions(it)
                            }
                            doneChecking = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs when the embed instance first reports authorized; it attaches the adapter, then
     * results, then the scroll listener.
     */
    open fun bindAdapter(owner: LifecycleOwner) {
        recyclerView?.adapter = this.adapter
        observeFeedResults(owner)
        recyclerView?.addOnScrollListener(scrollListener)
    }

    /**
     * Each emission replaces embedInstance; a null instance stops there. The inner observer
     * removes itself on the first true, so each instance binds the adapter once.
     */
    fun observeEmbedInstance(owner: LifecycleOwner) {
        viewModel.embedInstance.observe(owner,
            { instance ->
                embedInstance = instance
                if (instance == null) return@observe
                // observe instance authorization
                instance.authorizedLiveData.observe(owner, object : Observer<Boolean> {
                    override fun onChanged(authorized: Boolean?) {
                        if (authorized == true) {
                            instance.authorizedLiveData.removeObserver(this)
                            bindAdapter(owner)
                        }
                    }
                })
            })
    }

    /**
     * Feed appends items, stops the spinner, reports the item count and resolves a pending scroll:
     * currentPos 12 with 20 items scrolls to 12 and clears it, but with 10 items it keeps waiting.
     * Error stops the spinner and passes the message on. FeedOver marks the end and redraws the
     * last item. FeedExpired appends null, keeps the spinner and asks for the next page.
     */
    fun observeFeedResults(owner: LifecycleOwner) {
        viewModel.getFeedResults().observe(
            owner,
            Observer { result ->
                if (result is FeedResult.Feed) {
                    // stop progress animation
                    viewModel.setLoading(false)
                    // successfully retrieved data
                    adapter.appendItems(result.items.toList())
                    notifyContentStatus(VideoContentStatus.ContentLoaded, "${adapter.itemCount}")

                    if (currentPos != Int.MIN_VALUE && currentPos < adapter.itemCount) {
                        recyclerView?.layoutManager?.scrollToPosition(currentPos)
                        currentPos = Int.MIN_VALUE
                    }
                    viewModel.updateFeedOver()
                } else if (result is FeedResult.Error) {
                    // stop progress animation
                    viewModel.setLoading(false)
                    notifyContentStatus(VideoContentStatus.LoadingContentFailed, result.message)

                } else if (result is FeedResult.FeedOver) {
                    adapter.feedOver = true
                    viewModel.setFeedOver(true)
                    adapter.notifyItemChanged(adapter.itemCount - 1)
                    notifyContentStatus(VideoContentStatus.ContentOver, "${adapter.itemCount}")
                } else if (result is FeedResult.FeedExpired) { // keep progress spinner
                    adapter.appendItems(null)
                    viewModel.setLoading(true)
                    viewModel.triggerLoadNext()
                    notifyContentStatus(VideoContentStatus.ContentExpired, "${adapter.itemCount}")
                }
            })
    }

    /**
     * Chooses decoration and padding by layout type. With a gutter of 8px: a grid gets a 16px
     * decorator and 8px side padding; a horizontal list gets a 16px decorator and 16px side
     * padding; a vertical list gets a 16px decorator and 8px top and bottom padding. Each emission
     * adds a decoration without removing earlier ones.
     */
    @Suppress("NAME_SHADOWING")
    fun observeLayoutManager(owner: LifecycleOwner) {
        viewModel.layoutManager.observe(
            owner,
            object : Observer<RecyclerView.LayoutManager> {
                override fun onChanged(layoutManager: RecyclerView.LayoutManager?) {
                    recyclerView?.let { recyclerView ->
                        recyclerView.layoutManager = layoutManager
                        if (layoutManager is GridLayoutManager) {
                            recyclerView.addItemDecoration(
                                GridItemDecorator(
                                    viewModel.gridColumns,
                                    gutterSpace * 2
                                )
                            )
                            recyclerView.setPadding(
                                gutterSpace,
                                recyclerView.paddingTop,
                                gutterSpace,
                                recyclerView.paddingBottom
                            )
                        } else {
                            // Any manager that is not a grid must be a LinearLayoutManager, or
                            // this cast throws ClassCastException.
                            val layoutManager = layoutManager as LinearLayoutManager
                            if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
                                recyclerView?.addItemDecoration(HorizontalItemDecorator(gutterSpace * 2))
                                recyclerView.setPadding(
                                    gutterSpace * 2,
                                    recyclerView.paddingTop,
                                    gutterSpace * 2,
                                    recyclerView.paddingBottom
                                )
                            } else {
                                recyclerView.addItemDecoration(VerticalItemDecorator(gutterSpace * 2))
                                recyclerView.setPadding(
                                    recyclerView.paddingLeft,
                                    gutterSpace,
                                    recyclerView.paddingRight,
                                    gutterSpace
                                )
                            }
                        }
                    }
                }
            })
    }

    fun observeProgressBar(owner: LifecycleOwner) {
        viewModel.loading.observe(owner,
            object : Observer<Boolean> {
                override fun onChanged(loading: Boolean) {
                    // True shows the progress bar; false removes it from layout with GONE.
                    progressBar?.visibility = if (loading) VISIBLE else GONE
                }
            })
    }

    /**
     * Must run before the lifecycle hooks, since it assigns recyclerView and progressBar. clip is
     * read only here, so a later change has no effect. Loading starts as true, so the spinner
     * shows until the first result arrives.
     */
    fun inflateLayout(context: Context) {
        myRootView = LayoutInflater.from(context).inflate(R.layout.fw_feed, this, true)
        recyclerView = findViewById<RecyclerView>(R.id.recycler_view).apply {
            setHasFixedSize(true)
            clipToPadding = clip
        }
        progressBar = myRootView?.findViewById<View>(R.id.progress_bar)
        viewModel.setLoading(true)
    }

    /**
     * Unlike the scroll path, this report runs after one second with no further check, unless it
     * is cancelled or replaced before then.
     */
    fun reportThumbnailsLater(recyclerView: RecyclerView) {
        reportThumbnailJob?.cancel()
        reportThumbnailJob = launch {
            delay(1000)
            reportImpressions(recyclerView)
        }
    }
}
