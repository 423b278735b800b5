/*
 * Pages through a feed of videos in a ViewPager2, keeping the pager, a PlaybackAdapter, an embed
 * instance and the activity-scoped PlaybackViewModel in step. Start-up is gated: the first
 * initFeed call sets initializedLiveData and onViewCreated sets inflatedLiveData, and only when
 * both are true does the mediator call onFeedReady, which subscribes to ad events, starts
 * auto-advance and loads videos. Swipes, taps and the navigation buttons change the page;
 * onPageSelected then reports the move and, after a delay, calls selectPosition, which marks the
 * current video and asks for more items near the end. Pause stores the position and resets
 * now-playing state, and resume restores the position and mute state. Coroutines run on the main
 * dispatcher under parentJob, which onDestroy cancels along with the Rx subscriptions.
 */
package com.velsalin.fireworklibrary.views

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import ads.AdType
import io.reactivex.disposables.Disposable
import com.google.android.gms.ads.MobileAds
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.PlaybackActivity
import com.velsalin.fireworklibrary.PlaybackViewModel
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.VideoPlayerProperties
import com.velsalin.fireworklibrary.adapters.PlaybackAdapter
import com.velsalin.fireworklibrary.databinding.FwFragmentFireworkPlayerBinding
import com.velsalin.fireworklibrary.models.FeedLayout
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.NowPlayingDataModel
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.models.VideoContentStatus
import holder.ReferenceHolder
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class FireworkPlayerFragment : Fragment(), CoroutineScope {
    /**
     * Every launch in this class runs on the main thread and is cancelled once parentJob is
     * cancelled in onDestroy.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + parentJob

    private var decorView: View? = null
    /**
     * Starts true and is cleared by initFeed; onDestroy ends the embed session only while it is
     * still true.
     */
    private var destroySession = true
    /**
     * Built on first use from childFragmentManager, which throws if the fragment is not attached,
     * so the adapter must not be touched before onAttach.
     */
    val adapter by lazy { PlaybackAdapter(childFragmentManager, lifecycle) }
    private var viewPager: ViewPager2? = null
    private var viewPagerContainer: FireworkViewPagerContainer? = null
    /**
     * True only when accessibility and touch exploration are both on; onPageSelected uses it to
     * show or hide the previous and next buttons.
     */
    var isTalkbakEnabled : Boolean = false
        private set
    private var tooltipConstraintLayout: ConstraintLayout? = null
    private var previousButton: ImageView? = null
    private var nextButton: ImageView? = null
    /**
     * Scoped to the activity, so every fragment of the same activity shares this instance.
     */
    private val playbackViewModel : PlaybackViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PlaybackViewModel::class.java)
    }

    private var errorView: TextView? = null
    /**
     * Set on pause and read by resumePlayback, which then sets it to -1.
     */
    private var lastPlayingPosition: Int = 0
    /**
     * Index the pager jumps to when the first videos arrive; it is clamped to at least 0 before
     * use.
     */
    var currentPos: Int = 0
    /**
     * Position at which the last page load was requested; resetPosition keeps the earlier value so
     * a failed or finished load can roll it back.
     */
    var lastRequestIndex: Int = 0
    var resetPosition: Int = 0
    private var autoPlayDisposable: Disposable? = null
    /**
     * Overwritten in setupGestureDetector, so taps within one second after setup are ignored.
     */
    private var lastSingleTap: Long = Long.MIN_VALUE
    private var gestureDetector: GestureDetector? = null
    /**
     * Int.MIN_VALUE means no page has been selected yet, which onPageSelected reports as
     * navigation type first.
     */
    var lastPosition: Int = Int.MIN_VALUE
    private val handler = Handler(Looper.getMainLooper())
    var videoFeed: AbstractVideoFeed? = null
        private set
    private var disposable: Disposable? = null
    var embedInstance:EmbedInstance? = null
    private var enableShare = true
    var enablePreroll = false
    var feedLayout = FeedLayout.HORIZONTAL
        private set
    private val initializedLiveData = MutableLiveData<Boolean>()
    private val inflatedLiveData = MutableLiveData<Boolean>()
    private val parentJob = Job()
    private val mediatorLiveData = MediatorLiveData<Boolean>()

    /**
     * Each source stores its latest non-null value and republishes the AND of both, so the
     * mediator emits true only after both initFeed and view creation have happened, in either
     * order. Example: inflated true arrives first and emits false; initialized true later emits
     * true.
     */
    init {
        var initialized = false
        var inflated = false
        mediatorLiveData.addSource(initializedLiveData) {
            if (it != null) {
                initialized = it
                mediatorLiveData.value = initialized and inflated
            }
        }
        mediatorLiveData.addSource(inflatedLiveData) {
            if (it != null) {
                inflated = it
                mediatorLiveData.value = initialized and inflated
            }
        }
    }

    /**
     * Defaults to 0; onCreate replaces it from the arguments or saved state, and initFeed replaces
     * it again.
     */
    private var feedId = 0

    private
    /**
     * Receives the index of the video that just completed and advances only if the pager still
     * shows that index, so a late completion from a page the user already left does nothing.
     * Example: current item 3 and completion 3 set index 4 in the view model and scroll to 4;
     * completion 2 is ignored.
     */
    fun autoAdvancePage(viewPager: ViewPager2, integer: Int?) {
        val act = activity
        // Returns when the activity is destroyed or finishing. A null activity always returns.
        if (act?.isDestroyed != false || act?.isFinishing != false) {
            return
        }
        if (viewPager.currentItem == integer) {
            playbackViewModel.setCurrentIndex(viewPager.currentItem + 1)
            viewPager.setCurrentItem(
                viewPager.currentItem + 1,
                true
            )
        }
    }

    /**
     * A false or null emission does nothing.
     */
    private fun onFeedReady(b: Boolean?) {
        if (b == true) {
            subscribeToAds()
            // startAutoPlay returns without subscribing when there is no pager or auto play is
            // off, so this retries whenever no subscription exists yet.
            if (autoPlayDisposable == null) startAutoPlay()

            val feed = videoFeed?.feedItems

            if (!feed.isNullOrEmpty()) {
                adapter.addVideos(feed)
                // Items already in the feed are shown at once; the move to currentPos waits a
                // short delay. Position 0 is selected directly, since the pager may already rest
                // there and report no page change.
                currentPos = max(0, currentPos)
                launch {
                    delay(48)
                    viewPager?.setCurrentItem(currentPos, false)
                    if (currentPos == 0) selectPosition(currentPos)
                }
            } else {
                // An empty or missing feed falls back to a network page load.
                loadLiveFeed()
            }
        }
    }

    fun startAutoPlay() {
        // Without a pager nothing is subscribed and autoPlayDisposable stays null.
        val viewPager = this.viewPager ?: return
        if (VideoPlayerProperties.autoPlayOnComplete) {
            // Completion events are taken on an io thread and handled on the main thread, where
            // the pager can be changed.
            autoPlayDisposable = NowPlayingDataModel.videoCompleted
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    autoAdvancePage(viewPager, it)
                }
        }
    }

    /**
     * Splits the screen at a third of its width, or at 500 px when display metrics are
     * unavailable. Example: width 1080 gives 360; a tap at x=400 goes to the next page, while one
     * at x=360 rounds to 360 and goes back.
     */
    fun setupGestureDetector() {
        val widthPixels = context?.resources?.displayMetrics?.widthPixels
        val prevArea = widthPixels?.div(3) ?: 500
        lastSingleTap = System.currentTimeMillis()
        val vp = viewPager
        gestureDetector =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(event: MotionEvent?): Boolean {
                    // Taps within 1000 ms of the last accepted tap, or of setup, are dropped.
                    if (System.currentTimeMillis() - lastSingleTap < 1000) {
                        return false
                    }
                    // A visible tooltip absorbs the tap by being hidden, and the page stays put.
                    if (tooltipConstraintLayout?.visibility == View.VISIBLE) {
                        tooltipConstraintLayout?.visibility = View.GONE
                        return false
                    }

                    event?.let {
                        val x = it.x
                        embedInstance?.setPlayTrigger("clickplay")
                        if (x.roundToInt() > prevArea) {
                            vp?.setCurrentItem(
                                vp.currentItem + 1,
                                true
                            )
                        } else {
                            vp?.setCurrentItem(
                                vp.currentItem - 1,
                                true
                            )
                        }

                        lastSingleTap = System.currentTimeMillis()
                    }
                    // The touch listener ignores this result and returns false itself.
                    return false
                }
            })
    }

    /**
     * True when position is more than two past the last request, or is the last loaded video.
     * Example: lastRequestAt 0 with 10 videos gives true for 3, false for 2 and true for 9; moving
     * backwards gives true only at the end.
     */
    fun needsMoreItems(
        position: Int,
        lastRequestAt: Int,
        adapter: PlaybackAdapter
    ) = position - lastRequestAt > 2 || position == adapter.videoList.size - 1

    /**
     * The next button moves forward one page and any other view moves back one; a visible tooltip
     * is hidden instead and the page stays put.
     */
    fun onNavigationClick(view: View) {
        if (viewPager == null) return
        if (tooltipConstraintLayout?.visibility == View.VISIBLE) {
            tooltipConstraintLayout?.visibility = View.GONE
            return
        }
        embedInstance?.setPlayTrigger("clickplay")
        if (view == nextButton) {
            viewPager?.currentItem?.let {
                viewPager?.setCurrentItem(
                    it + 1,
                    true
                )
            }
        } else {
            viewPager?.currentItem?.let {
                viewPager?.setCurrentItem(
                    it - 1,
                    true
                )
            }
        }
    }

    fun selectPosition(position: Int) {
        // A negative position means stop: the now-playing model is reset and the adapter is left
        // as it was.
        if (position < 0) {
            FwSDK.nowPlayingDataModel.reset()
            return
        }
        var newPosition = position

        if (adapter.videoList.isEmpty()) {
            requireActivity().finish()
        }

        // Positions past the end wrap to 0. Example: a size of 5 and a position of 5 select 0.
        if (newPosition >= adapter.videoList.size) newPosition = 0

        adapter.currentVideo = newPosition

        // This bounds check skips onVideoSelected when the list is empty.
        if (adapter.videoList.size > newPosition)
            embedInstance?.onVideoSelected(
                newPosition,
                adapter.videoList[newPosition]
            )

        // loadLiveFeed only schedules a coroutine on the main dispatcher, so the two assignments
        // below finish before its result is read. Example: lastRequestIndex 0 and a selection at 3
        // give resetPosition 0 and lastRequestIndex 3; a failed load puts it back to 0 so a later
        // selection asks again.
        if (needsMoreItems(
                newPosition,
                lastRequestIndex,
                adapter
            )) {
            loadLiveFeed()
            resetPosition = lastRequestIndex
            lastRequestIndex = newPosition
        }
    }

    fun trackDismiss() {
        // Uses the adapter's current video index; an index out of range sends nothing.
        sendPlaybackEvent("video_player:dismiss", adapter.currentVideo)
    }

    fun savePlaybackAndStop() {
        // Keeps the index for resumePlayback before selectPosition(-1) resets the now-playing
        // state.
        lastPlayingPosition = adapter.currentVideo
        selectPosition(-1)
    }

    fun sendPlaybackEvent(name: String, currentVideo: Int) {
        // An index out of range is ignored silently.
        if (currentVideo < 0 || adapter.videoList.size <= currentVideo) return

        val json = JSONObject()
        json.put("_video_id", adapter.videoList[currentVideo].id)
        // A missing variant is sent as an empty string.
        json.put("variant", adapter.videoList[currentVideo].variant ?: "")
        json.put("oauth_app_uid", FwSDK.clientId)
        json.put("app_context_type", "embed_player")
        json.put("context", embedInstance?.feedContext)

        // An empty or null closeSource gives back, and any other value gives click_x. closeSource
        // is then cleared, so the next dismiss defaults to back unless it is set again.
        if (name == "video_player:dismiss") {
            if (embedInstance?.closeSource.isNullOrEmpty()) {
                json.put("dismiss_action", "back")
            } else {
                json.put("dismiss_action", "click_x")
            }
            embedInstance?.closeSource = ""
        }

        FwSDK.reportVisitorEvent(name, embedInstance, json )
    }

    fun loadLiveFeed() {
        // Fetches through videoFeed in a main-thread coroutine under the SDK exception handler; a
        // null feed gives a null result and leaves everything unchanged.
        launch(FwSDK.nabooExceptionHandler) {
            val result = videoFeed?.fetchFeedPage(2)
            var videos: List<Video>? = null
            when (result) {
                is FeedResult.Feed -> {
                    playbackViewModel.setFeedSize(result.items.size)
                    videos = result.items
                }
                is FeedResult.Error -> {
                    FwSDK.notifyVideoContentStatus(
                        VideoContentStatus.LoadingContentFailed,
                        adapter.videoList.size.toString()
                    )
                    // Error, FeedOver and any other result undo the request by restoring
                    // lastRequestIndex from resetPosition.
                    lastRequestIndex = resetPosition
                }
                is FeedResult.FeedOver -> {
                    // Besides the rollback, the adapter and the view model are both told the feed
                    // has ended.
                    adapter.feedOver = true
                    lastRequestIndex = resetPosition
                    playbackViewModel.setFeedOver(true)
                }
                null -> {
                }
                else -> {
                    lastRequestIndex = resetPosition
                }
            }
            if (videos != null) {

                // With videos already shown, the list is replaced by a copy of the result and
                // redrawn. On an empty adapter they are added and the pager is moved to, and
                // selects, currentPos.
                if (adapter.videoList.size > 0) {
                    adapter.videoList = ArrayList(videos)
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.addVideos(videos)
                    currentPos = max(0, currentPos)
                    viewPager?.setCurrentItem(currentPos, false)
                    selectPosition(currentPos)
                }

                // Reports the size of this result, not the total now held by the adapter.
                FwSDK.notifyVideoContentStatus(
                    VideoContentStatus.ContentLoaded,
                    videos.size.toString()
                )
            }
        }
    }

    /**
     * Clears destroySession and swaps in the feed and view-model values on every call; the embed
     * instance is built only once, by the first call. A parentFeedId above -1 marks a playlist
     * group, so videoFeed must then be a PlaylistVideoFeed or the casts below throw.
     */
    fun initFeed(
        feedId: Int,
        parentFeedId: Int? = null,
        feedLayout: FeedLayout = FeedLayout.HORIZONTAL
    ) {
        this.destroySession = false
        this.feedId = feedId

        videoFeed = FeedFactory.getFeed(feedId)
        playbackViewModel.setFeedSize(videoFeed?.itemCount ?: 0)
        playbackViewModel.setFeedLayout(feedLayout)

        if (embedInstance == null) {
            val instance = FwSDK.obtainEmbedInstance(feedId, parentFeedId)
            if (parentFeedId != null && parentFeedId > -1) {
                instance.setFeedType(FeedType.PLAYLIST_GROUP.feedType)
                instance.setPlaylistId((videoFeed as PlaylistVideoFeed).playlistId)
                instance.setChannelId((videoFeed as PlaylistVideoFeed).channelId)
                videoFeed?.let {
                    instance.setVideoFeed(it)
                }
            }
            adapter.embedInstance = instance
            adapter.feedId = feedId
            // currentPos still holds its default or earlier value here, so preroll is checked for
            // that position.
            enablePreroll = adapter.showPreroll(currentPos)
            errorView?.visibility = View.GONE
            // Completes the initialized half of the gate in init.
            initializedLiveData.value = true
            updateTalkbackState()
            startAutoPlay()
            instance.setPlayCount(0)
            instance.setViewCount(0)
            this.embedInstance = instance
        }

        // Reads the app's manifest meta-data; the mobile ads SDK is initialised only when an ads
        // application ID entry is present.
        context?.let {
            val applicationInfo = it.packageManager.getApplicationInfo(it.packageName, PackageManager.GET_META_DATA)
            val resultIdKey = applicationInfo.metaData?.get("com.google.android.gms.ads.APPLICATION_ID")
            if (resultIdKey != null) {
                MobileAds.initialize(it)
            }
        }
    }

    fun resumePlayback() {
        // onDestroyView detaches the adapter, so it is attached again here.
        if (viewPager?.adapter == null)
            viewPager?.adapter = adapter

        if (adapter.videoList.size <= 0) return

        // After one resume the stored position is -1, so a second resume without a pause resets
        // now-playing instead of selecting a video.
        selectPosition(lastPlayingPosition)

        lastPlayingPosition = -1

        // A true saved volume state forces mute on, false forces it off, and null leaves it as it
        // is; the toggle fires only when the current state differs.
        if (VideoPlayerProperties.latestVolumeState == true) {
            if (playbackViewModel.isMute.value != true)
                playbackViewModel.toggleMute()
        } else if (VideoPlayerProperties.latestVolumeState == false){
            if (playbackViewModel.isMute.value == true)
                playbackViewModel.toggleMute()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Locks the orientation from FwSDK.deviceType: 1 gives landscape, any other value
        // portrait.
        if (FwSDK.deviceType == 1) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Attached from onAttach with the fragment as owner; LiveData passes on the gate's value
        // only while the fragment is at least started.
        mediatorLiveData.observe(
            this,
            ::onFeedReady
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)

        retainInstance = false
        // The arguments win over the saved state, which wins over the current field. Example: an
        // argument of 7 gives 7; with no arguments and a saved 5 the result is 5.
        val restoredFeedId = savedInstanceState?.getInt(PARAM_FEED_ID, this.feedId) ?: this.feedId
        this.feedId = arguments?.getInt(PARAM_FEED_ID, restoredFeedId) ?: restoredFeedId
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Makes the host window background transparent; from API 23 the theme-aware getColor
            // overload is used.
            activity?.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(android.R.color.transparent, null)))

        }
        else {
            activity?.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(android.R.color.transparent)))
        }

        playbackViewModel.closePlayer.observe(this) {
            // Finishes the host only for a PlaybackActivity and only when the layout is not
            // STORYBLOCK.
            if (it == true && feedLayout != FeedLayout.STORYBLOCK) {
                if (requireActivity() is PlaybackActivity)
                    requireActivity().finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates through data binding and caches the views used elsewhere; onDestroyView clears
        // errorView and decorView.
        val binding : FwFragmentFireworkPlayerBinding = DataBindingUtil.inflate(inflater, R.layout.fw_fragment_firework_player, container, false)
        decorView = binding.root

        decorView?.let {
            errorView = it.findViewById(R.id.error_view)
            viewPagerContainer = it.findViewById(R.id.view_pager)
            viewPager = viewPagerContainer?.viewPager
            tooltipConstraintLayout = it.findViewById(R.id.tooltipLayout)
            previousButton = it.findViewById(R.id.previous_button)
            nextButton = it.findViewById(R.id.next_button)
        }
        binding.setPlaybackViewModel(ViewModelProvider(requireActivity()).get(
            PlaybackViewModel::class.java
        ))
        binding.setEventHandler(this)
        // Setting the lifecycle owner lets LiveData in the layout's binding expressions refresh
        // the views.
        binding.lifecycleOwner = this
        binding.executePendingBindings()
        return decorView
    }

    override fun onDestroy() {
        // Drops pending handler work, ends the session if no feed was set, disposes both Rx
        // subscriptions and cancels all coroutines before the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)

        if (destroySession)
            embedInstance?.endSession(feedId)
        autoPlayDisposable?.dispose()
        disposable?.dispose()
        if (!parentJob.isCancelled) {
            parentJob.cancel()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        errorView = null
        decorView = null
        viewPager?.setOnTouchListener(null)
        // Detaching the adapter makes resumePlayback attach it again when a new view is created.
        viewPager?.adapter = null
        adapter.releaseAds()
        // Clearing the shown ad IDs resets the uniqueAdsOnly check in subscribeToAds.
        embedInstance?.shownAdIds?.clear()
        ReferenceHolder.setReference(null)
        super.onDestroyView()
    }

    override fun onInflate(
        context: Context,
        attrs: AttributeSet,
        savedInstanceState: Bundle?
    ) {
        super.onInflate(context, attrs, savedInstanceState)

        context.obtainStyledAttributes(
            attrs,
            R.styleable.FireworkFeed
        ).recycle()
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, which restores the position saved here.
        savePlaybackAndStop()
    }

    override fun onResume() {
        super.onResume()
        resumePlayback()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the current video index and the feed ID under the companion keys.
        outState.putInt(PARAM_CURRENT_POSITION, adapter.currentVideo)
        outState.putInt(PARAM_FEED_ID, feedId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Stops the pager container from restoring its own saved state; offscreen limit 1 keeps
        // one page built on each side of the current one.
        viewPagerContainer?.setSaveEnabled(false)
        viewPagerContainer?.setPagingEnabled(true)
        viewPager?.offscreenPageLimit = 1
        viewPager?.adapter = adapter

        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // evaluate Button visibility
                if (isTalkbakEnabled) {

                    if (position == 0)
                        previousButton?.visibility = View.GONE
                    else
                        previousButton?.visibility = View.VISIBLE

                    if (position == adapter.itemCount - 1)
                        nextButton?.visibility = View.GONE
                    else
                        nextButton?.visibility = View.VISIBLE
                }

                // A larger position counts as next and any other as previous; the event names the
                // video being left. Example: moving from 2 to 3 sends next_video for video 2.
                if (lastPosition != Int.MIN_VALUE) {
                    if (position > lastPosition) {
                        embedInstance?.setNavigationType("next")
                        sendPlaybackEvent("video_player:next_video", lastPosition)
                        embedInstance?.onNextVideo()
                    } else {
                        embedInstance?.setNavigationType("prev")
                        sendPlaybackEvent("video_player:previous_video", lastPosition)
                    }
                } else {
                    embedInstance?.onNextVideo()
                    embedInstance?.setNavigationType("first")
                }
                embedInstance?.setPlayTrigger("swipeplay")
                lastPosition = position
                embedInstance?.setCurrentPosition(position)
                // Selection is deferred by a delay and is dropped if parentJob is cancelled first.
                launch {
                    delay(100)
                    selectPosition(position)
                }
            }
        })

        // Completes the inflated half of the gate in init.
        inflatedLiveData.value = true

        // The tooltip flag is read from the default shared preferences, and any emission of
        // displayToolTip stores it as true.
        playbackViewModel.setTooltipAlreadyDisplayed(
            (PreferenceManager.getDefaultSharedPreferences(
                context
            )
                .getBoolean(TOOLTIP_SP_KEY, false))
        )

        val data = playbackViewModel.displayToolTip
        data.observe(viewLifecycleOwner, {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(TOOLTIP_SP_KEY, true).apply()
        })
        setupGestureDetector()
        viewPager?.run {
            // Passes touches to the gesture detector and returns false, so the pager still
            // receives them.
            this.getChildAt(currentItem)?.setOnTouchListener { _, event ->
                gestureDetector?.onTouchEvent(event)
                false
            }
        }

        playbackViewModel.swipeEnabled.observe(viewLifecycleOwner) {
            viewPagerContainer?.swipeEnabled = it
        }

        playbackViewModel.storyBlockEnbled.observe(viewLifecycleOwner) {
            // In story-block mode the navigation buttons are hidden from accessibility services.
            if (it) {
                nextButton?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                previousButton?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
            else {
                nextButton?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                previousButton?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            }
        }
    }

    fun subscribeToAds() {
        disposable = embedInstance?.adEvents
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe {
                // With uniqueAdsOnly off, FwSDK.videoAd is always shown. With it on, the ad is
                // shown only if its ID is not in shownAdIds; otherwise video ads are disallowed on
                // the embed instance. Other ad types go straight to the adapter.
                if (it.adType == AdType.VIDEO_AD) {
                    FwSDK.videoAd?.let {
                        val enable = embedInstance?.adConfig?.uniqueAdsOnly ?: false
                        val boolean1 = !enable
                        val boolean2 = embedInstance?.shownAdIds?.contains(it.id) == true

                        if (boolean1) {
                            adapter.showVideoAd(it)
                        } else {
                            if (!boolean2) {
                                adapter.showVideoAd(it)
                            } else {
                                // this ad was already shown
                                embedInstance?.setVideoAdAllowed(false)
                            }
                        }
                    }
                } else
                adapter.showAd(it)
            }
    }

    fun updateTalkbackState() {
        val am = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
        val isAccessibilityEnabled = am!!.isEnabled
        val isExploreByTouchEnabled = am.isTouchExplorationEnabled
        // TalkBack-style use needs both flags; the same value turns player looping on or off.
        isTalkbakEnabled = isAccessibilityEnabled && isExploreByTouchEnabled
        VideoPlayerProperties.setLoop(isTalkbakEnabled)
    }

    companion object {
        /**
         * Bundle keys for the feed ID and the current position, and the preference key for the
         * tooltip flag.
         */
        private const val PARAM_FEED_ID = "feed_id"
        private const val PARAM_CURRENT_POSITION = "current_position"
        private const val TOOLTIP_SP_KEY = "has_displayed_tooltip"
    }
}
