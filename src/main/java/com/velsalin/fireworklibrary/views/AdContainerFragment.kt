/*
 * Shows an ad and its content video as two pager pages, built from values given to configure
 * before the view exists. Now-playing events from the shared SDK model drive the ad. Under
 * direction 0 the first matching event marks it displayed, and for video ads it swaps in the ad
 * video's id. Once the ad is displayed, an event for another id cuts the pager to one page. Taps
 * page back or forward, rewarded ads also follow a playback stream to page 1, and onDestroy drops
 * every subscription and pending post.
 */
package com.velsalin.fireworklibrary.views

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.adapters.AdPagerAdapter
import com.velsalin.fireworklibrary.models.AdModel
import com.velsalin.fireworklibrary.models.NowPlayingEvent
import com.velsalin.fireworklibrary.models.NowPlayingDataModel
import com.velsalin.fireworklibrary.models.Video
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.json.JSONObject
import ads.AdType
import io.reactivex.android.schedulers.AndroidSchedulers

class AdContainerFragment : Fragment(), CoroutineScope, ImaViewFragment.SkipImaListener {
    /**
     * Holds the now-playing and playback subscriptions; once onDestroy disposes it, anything added
     * later is disposed at once.
     */
    private val disposables = CompositeDisposable()

    private val handler = Handler(Looper.getMainLooper())
    private val parentJob = Job()
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + parentJob

    var viewPagerContainer: FireworkViewPagerContainer? = null
        private set

    /**
     * Only 0 and 1 are tested: 0 enables the ad-display and page-change logic, and 1 opens
     * directly on page 1.
     */
    var direction: Int = 0
        private set
    var videoPos: Int = 0
        private set
    var video: Video? = null
        private set
    var adVideo: Video? = null
        private set
    var embedInstance: EmbedInstance? = null
        private set
    var currentAd: AdModel? = null
        private set
    private var gestureDetector: GestureDetector? = null
    private var playbackDisposable: Disposable? = null
    private var nowPlayingDataModel: NowPlayingDataModel? = null
    /**
     * Keeps the content video's own id while its encodedId is replaced by the ad video's id.
     */
    var nextVideoEncodedId: String? = null

    /**
     * Decides whether the next matching event swaps in the ad id or restores the content id.
     */
    var displayed: Boolean = false
    /**
     * Built once on first access, so configure must run before onViewCreated; if video was still
     * null then, the cached null is kept.
     */
    val adapter: AdPagerAdapter? by lazy {
        if (video != null) {
            AdPagerAdapter(
                this,
                this,
                videoPos,
                video!!,
                embedInstance,
                currentAd,
                adVideo,
                childFragmentManager,
                lifecycle)
        } else {
            null
        }
    }

    private var rootView: View? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.rootView = inflater.inflate(R.layout.fw_fragment_ad_container, container, false)
        return this.rootView
    }

    /**
     * The emitted value is unused; any emission moves to page 1 unless the activity is finishing
     * or destroyed.
     */
    private fun selectAdPage(integer: Int?) {
        if (getActivity()?.isDestroyed == false && getActivity()?.isFinishing == false) {
            viewPagerContainer?.viewPager?.setCurrentItem(1, true)
        }
    }

    override fun onSkipImaRequested() {
        viewPagerContainer?.viewPager?.setCurrentItem(1, true)
    }

    override fun onDestroy() {
        nowPlayingDataModel = null
        // Stops the 50 ms now-playing update from firing after destruction.
        handler.removeCallbacksAndMessages(null)

        disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The lazy adapter outlives the view and is reattached by the next onViewCreated.
        viewPagerContainer?.viewPager?.adapter = null
        this.viewPagerContainer = null
        this.rootView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the id is missing, viewPagerContainer stays null and every later pager call does
        // nothing.
        this.viewPagerContainer = rootView?.findViewById(R.id.ad_view_pager)
        nowPlayingDataModel = FwSDK.nowPlayingDataModel

        viewPagerContainer?.viewPager?.offscreenPageLimit = 1
        viewPagerContainer?.viewPager?.adapter = this.adapter
        viewPagerContainer?.viewPager?.adapter?.notifyDataSetChanged()

        if (direction == 1) {
            viewPagerContainer?.viewPager?.setCurrentItem(1)
        }

        viewPagerContainer?.viewPager?.apply {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // This method will be invoked when a new page becomes selected.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    if (direction == 0) {
                        // Swiping is turned off here, but taps through the gesture detector still
                        // call setCurrentItem.
                        if (position == 1) {
                            viewPagerContainer?.swipeEnabled = false

                            // Report the content video as now playing after a short delay
                            this@AdContainerFragment.handler.postDelayed({
                                FwSDK.nowPlayingDataModel.setNowPlayingId(video?.encodedId ?: "")
                            }, 50)
                        }
                    }
                }

                // This method will be invoked when the current page is scrolled either by dragging or by code.
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                // Called when the scroll state changes. Useful when you want to do something when scrolling ends.
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                }

            })
        }

        // Every SDK now-playing event reaches onNowPlayingEvent until onDestroy disposes the
        // subscription.
        FwSDK.nowPlayingDataModel.eventObservable
            .subscribe { event ->
                onNowPlayingEvent(event)
            }.let { disposables.add(it) }

        initGestureDetector()

        viewPagerContainer?.viewPager?.let { it ->
            val childAt: View? = it.getChildAt(0)
            // Taps are caught only if the pager already has a first child view.
            childAt?.setOnTouchListener { v, event ->
                onGestureTouch(v, event)
            }
        }
    }

    private fun onNowPlayingEvent(event: NowPlayingEvent) {
        // After a video-ad swap the video's encodedId is the ad's id, so a later event carrying
        // the ad's id also matches here.
        if (event.videoId == video?.encodedId) {
            if (direction == 0) {
                // First pass for a video ad: save the content id, give the video the ad's id,
                // announce the ad as now playing and record it as shown.
                if (currentAd?.adType == AdType.VIDEO_AD && !displayed) {
                    // Play the ad video in place of the content video
                    nextVideoEncodedId = video?.encodedId
                    video?.encodedId = adVideo?.encodedId ?: video?.encodedId ?: ""
                    FwSDK.nowPlayingDataModel.setNowPlayingId(adVideo?.encodedId ?: "")
                    adVideo?.encodedId?.let {
                        embedInstance?.shownAdIds?.add(it)
                    }
                } else if (currentAd?.adType == AdType.VIDEO_AD && displayed) {
                    // Restore the id of the content video
                    video?.encodedId = nextVideoEncodedId ?: ""

                    // Video ads reset the counter only once displayed; native and rewarded ads
                    // reset it on first display.
                    embedInstance?.setAdCounter(0)
                } else if (!displayed &&
                    (currentAd?.adType == AdType.NATIVE_AD || currentAd?.adType == AdType.REWARDED_AD)
                ) {
                    embedInstance?.setAdCounter(0)
                }
                displayed = true
            }
        } else {
            if (displayed) {
                if (direction == 0) {
                    // Once displayed, an event for another video shrinks the pager to one page and
                    // removes any touch listener set on the pager itself.
                    adapter?.pages = 1
                    adapter?.notifyDataSetChanged()

                    viewPagerContainer?.viewPager?.setOnTouchListener(null)
                }
            }
        }

        // Runs on every event; subscribeToPlayback replaces rather than stacks the subscription.
        if (currentAd?.adType == AdType.REWARDED_AD) {
            subscribeToPlayback()
        }

        val extra  = JSONObject()

        extra.put("app_context_type", "embed_player")
        extra.put("context", embedInstance?.feedContext)
        extra.put("before_video", video?.encodedId ?: "unknown")

        // Reported for every now-playing event, matched or not.
        FwSDK.reportVisitorEvent("ad:admob_native_displayed", embedInstance, extra)
    }

    public fun subscribeToPlayback() {
        // Removing it from the composite also disposes the old subscription.
        playbackDisposable?.let { disposables.remove(it) }
        val removeFromPlayback =
            nowPlayingDataModel?.playbackObservable()?.observeOn(AndroidSchedulers.mainThread())?.subscribe { integer: Int? ->
                selectAdPage(
                    integer
                )
            }

        playbackDisposable = removeFromPlayback
        removeFromPlayback?.let {
            disposables.add(it)
        }
    }

    private fun onGestureTouch(v: View?, event: MotionEvent): Boolean {
        // Returning false leaves the touch unconsumed, so the pager still swipes.
        gestureDetector?.onTouchEvent(event)
        return false
    }

    fun disableSwipe() {
        viewPagerContainer?.swipeEnabled = false
    }

    private fun initGestureDetector() {
        // Tap boundary: a third of the screen width, e.g. 360 px on a 1080 px screen, or 500 px
        // without a context.
        var prevArea = 500
        context?.resources?.displayMetrics?.widthPixels?.let {
            prevArea = it / 3
        }

        gestureDetector = GestureDetector(context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                    e?.x?.let {
                        val scrollPos = it.roundToInt()
                        // With a 360 px boundary, a tap at x = 500 goes to currentItem + 1 and a
                        // tap at x = 200 goes to currentItem - 1.
                        if (scrollPos > prevArea) {
                            viewPagerContainer?.viewPager?.let {
                                it.setCurrentItem(it.currentItem + 1, true)
                            }
                        } else {
                            viewPagerContainer?.viewPager?.let {
                                it.setCurrentItem(it.currentItem - 1, true)
                            }
                        }
                    }
                    return false
                }
            }
        )
    }

    /**
     * Only stores values; call it before the view is created, since onViewCreated and the lazy
     * adapter read them.
     */
    fun configure(
        direction: Int,
        videoPos: Int,
        video: Video,
        embedInstance: EmbedInstance?,
        currentAd: AdModel?,
        adVideo: Video?
    ) {
        this.direction = direction
        this.videoPos = videoPos
        this.video = video
        this.embedInstance = embedInstance
        this.currentAd = currentAd
        this.adVideo = adVideo
    }
}
