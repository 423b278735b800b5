/*
 * Plays one feed video inside a data-bound layout and reports what the viewer does with it.
 * onCreate picks the video from the fragment arguments and then builds the view models, so
 * livestreamId is known before onCreateView chooses views and before onViewCreated attaches
 * LiveData observers for mute, pause, products, chat, hearts, pinned messages and accessibility.
 * Playback runs in a VideoView, or in an IVS PlayerView that onLiveChanged swaps into the same
 * container slot when a stream goes live. Player callbacks in videoPlaybackStatusListener drive
 * the progress text, banner ads, share URLs and product impressions. updatePlayerState turns
 * player transitions into watch events, and every analytics event is built and sent through
 * prepareVisitorEvents.
 */
package com.velsalin.fireworklibrary.views

import ads.BannerAds
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.Disposable
import com.amazonaws.ivs.player.Cue
import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.PlayerException
import com.amazonaws.ivs.player.PlayerView
import com.amazonaws.ivs.player.Quality
import com.amazonaws.ivs.player.ResizeMode
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdView
import com.velsalin.fireworklibrary.DialogDismissListener
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FireworkLiveStream
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.PlaybackActivity
import com.velsalin.fireworklibrary.PlaybackViewModel
import com.velsalin.fireworklibrary.ProductViewModel
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.VideoPlayerProperties
import com.velsalin.fireworklibrary.VideoViewModel
import com.velsalin.fireworklibrary.baya.Baya
import com.velsalin.fireworklibrary.baya.ProductListFragment
import com.velsalin.fireworklibrary.builderFromProduct
import com.velsalin.fireworklibrary.chat.ChatAdapter
import com.velsalin.fireworklibrary.chat.ChatViewModel
import com.velsalin.fireworklibrary.chat.ChatViewModelFactory
import com.velsalin.fireworklibrary.chat.LivestreamViewModelFactory
import com.velsalin.fireworklibrary.chat.ProductViewModelFactory
import com.velsalin.fireworklibrary.chat.VideoViewModelFactory
import com.velsalin.fireworklibrary.chat.data.provideChatRepository
import com.velsalin.fireworklibrary.chat.data.provideLivestreamRepository
import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.data.ProductBuilder
import com.velsalin.fireworklibrary.data.ProductUnit
import com.velsalin.fireworklibrary.livestream.data.model.Livestream
import com.velsalin.fireworklibrary.livestream.viewmodels.LivestreamViewModel
import com.velsalin.fireworklibrary.models.Event
import com.velsalin.fireworklibrary.models.LiveStreamStatus
import com.velsalin.fireworklibrary.models.NowPlayingDataModel
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.productFromBuilder
import com.velsalin.fireworklibrary.tracking.VastEventTracking
import com.velsalin.fireworklibrary.utils.TimeUtils
import com.velsalin.fireworklibrary.utils.dpToPx
import com.velsalin.fireworklibrary.utils.toProductMap
import com.velsalin.fireworklibrary.views.expandlayout.ExpandTextView
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import androidx.core.view.ViewCompat
import org.json.JSONObject
import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Generic over the binding that inflating layoutId produces. As a CoroutineScope its context is
 * the main dispatcher plus parentJob, so launch calls made here, such as the share URL job, are
 * cancelled by onDestroyView. The fragment is also the dismiss listener and visitor-event sink for
 * the product list dialog, and the emoji-click target for the chat input.
 */
abstract class BaseVideoViewFragment<B : ViewDataBinding> : Fragment(), CoroutineScope,
    DialogDismissListener, ProductListFragment.VisitorEventListener, EmojiEditText.OnClickEmojiListener {

    /**
     * A second main-thread scope with a SupervisorJob, so one failing child does not cancel its
     * siblings. Chat list updates run here, and onDestroyView cancels only its children, which
     * leaves the scope usable if the view is created again.
     */
    private val uiScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Set in onCreate from the feed arguments, or by setVideo, and replaced by a placeholder when
     * neither supplies one. initViewModels, onDestroy and most callbacks read it, so it must be
     * set before initViewModels runs.
     */
    lateinit var mVideo: Video
    private var products: LinkedHashMap<String, Product>? = null
    /**
     * A snapshot of videoViewModel.products taken once in onViewCreated, in the map's iteration
     * order. onDataLoaded reads its first element for the product impression.
     */
    var productList: List<Product>? = null
        private set
    lateinit var videoViewModel: VideoViewModel
    private val testId by lazy { UUID.randomUUID().toString() }
    abstract val layoutId: Int
    /**
     * Position of this video in the feed. It is read from the "index" argument and passed to view
     * model factories, the product list dialog and NowPlayingDataModel.
     */
    var index: Int = 0
        private set
    var playerBottomGradient: ImageView? = null
    var playerContainerView: RelativeLayout? = null
    var captionView: View? = null
    internal var vastEventTracking: VastEventTracking? = null
    /**
     * Progress in milliseconds at which the progress text was last refreshed. updateProgress
     * compares against it to throttle text updates.
     */
    var oldVideoProgress: Int = 0
        private set
    /**
     * Non-null only when the video carries a livestream; initViewModels sets it. chatViewModel and
     * livestreamViewModel are initialized only in that case, so code that touches them checks this
     * field or the live_stream video type first.
     */
    var livestreamId: String? = null
        private set
    /**
     * Holds the IVS player view after onLiveChanged swaps it in; resetPlayerView clears it again
     * when the replay VideoView takes over.
     */
    var ivsPlayerView: PlayerView? = null
    private var productListFragment: ProductListFragment? = null
    private var productImageView: ImageView? = null
    private var productCountLabelView: TextView? = null
    var adView: AdView? = null
    private var enablePlayerFullScreen = false
    private var imageUrl: String? = null
    var detailInfoLayout: ViewGroup? = null

    var viewDataBinding: B? = null
        private set
    var rootView: View? = null
    var backBtn: ImageView? = null
    private var imageViewTarget: Target<Drawable>? = null
    lateinit var playbackViewModel: PlaybackViewModel
    lateinit var productViewModel: ProductViewModel
    var revealContainer: View? = null
    var profileContainerView: View? = null
    private var autoPlayOnComplete = VideoPlayerProperties.autoPlayOnComplete
    /**
     * Like livestreamViewModel below, this lateinit is assigned only for livestream videos.
     * Reading it for any other video throws UninitializedPropertyAccessException.
     */
    lateinit var chatViewModel: ChatViewModel
    lateinit var livestreamViewModel: LivestreamViewModel
    var playPauseBtn: ImageView? = null
        private set

    var progressBar: SeekBar? = null
        private set
    private var videoViewContainer: ViewGroup? = null

    /**
     * Bound to the main looper, so playback callbacks can post duration updates, banner loading
     * and animation resets onto the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Lazily fixed to the current time in milliseconds on first use, so every banner event from
     * this fragment carries the same banner_ad_id.
     */
    val ad_id: Long by lazy { System.currentTimeMillis() }
    var adAnimator: ValueAnimator? = null
    /**
     * The platform's short animation time in milliseconds, or 250 when the fragment has no context
     * yet. Both banner fade steps use it as their duration.
     */
    val longDuration: Long by lazy {
        context?.resources?.getInteger(android.R.integer.config_shortAnimTime)?.toLong() ?: 250L
    }
    /**
     * Subscription to device angle changes made by observeDeviceRotation for frameless videos;
     * onDestroyView disposes it.
     */
    var revealDisposable: Disposable? = null
        private set

    var editUsernameEditText: EditText? = null
        private set
    /**
     * Only the children of this job are ever cancelled, so the job stays active and the fragment's
     * own scope still works after the view is recreated.
     */
    private val parentJob = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + parentJob
    var animatedContainer: LinearLayout? = null
    var embedInstance: EmbedInstance? = null
        private set
    /**
     * Duration of the loaded media in milliseconds, taken from onMediaReady. updateProgress
     * refreshes the text once progress reaches it.
     */
    var videoDuration = 0
    var animatedHeight = 0
    /**
     * Resting top margin of animatedContainer. The slide animation subtracts its value from this
     * margin, and hideAnimatedViews restores it.
     */
    var initialMargin = 0
    /**
     * True while the user holds the seek bar thumb. Position callbacks then skip updateProgress,
     * so playback does not pull the thumb away from the finger.
     */
    private var isProgressBarDragging = false
    var chatRecyclerView: RecyclerView? = null
        private set
    var videoToolsPauseBtn: ImageView? = null
    var extendToPlayer: ImageView? = null
    var playerView: VideoView? = null
    /**
     * Set in onPause and cleared in onResume and onStop. onResume seeks to the start only when it
     * follows onPause with no onStop in between, for example while the fragment is partly covered
     * rather than fully hidden.
     */
    private var resetPlayback = false
    var shareView: View? = null
    val chatAdapter: ChatAdapter by lazy { ChatAdapter() }
    /**
     * Tilt direction decided by the latest qualifying reading in observeDeviceRotation.
     */
    var direction = Direction.NONE
    var light: View? = null
    var cta: TextView? = null
    var colorful: View? = null
    /**
     * Reference angle for tilt fading. Each reading of at least 15 degrees moves it to 20 degrees
     * short of that reading, on the side the tilt came from.
     */
    var lastAngel = 0
    /**
     * Number of local heart taps whose echo from the server has not yet arrived. The heartCount
     * observer uses it up before it animates hearts sent by others.
     */
    var heartClickCount = 0
    private var isExpand = true
    var emojiGridView: EmojiGridView? = null
    var chatInputEditText: EmojiEditText? = null
    /**
     * Share of the screen width the pinned chat message may occupy; the pin's end margin is
     * computed from it.
     */
    val pinMessageWidthRatio = 0.67

    var volumeButton: ImageView? = null
    var starView: ImageView? = null

    /**
     * Kept in a field so that onPause can remove, and onResume re-add, the very same observer
     * instance. The same holds for liveObserver below.
     */
    private val pauseObserver =
        Observer<Boolean> { pause -> onPauseChanged(pause) }

    private val liveObserver =
        Observer<Boolean> { isLive -> onLiveChanged(isLive) }

    /**
     * These three listeners are held as fields so resetAnimations can detach the exact instances
     * with removeUpdateListener.
     */
    val slideAnimatorUpdater = ValueAnimator.AnimatorUpdateListener { animation ->
        onSlideAnimationUpdate(animation)
    }

    val alphaAnimatorUpdater = ValueAnimator.AnimatorUpdateListener { animation ->
        onAlphaAnimationUpdate(animation)
    }

    val fadeOutAnimatorUpdater = ValueAnimator.AnimatorUpdateListener { animation ->
        onFadeOutAnimationUpdate(animation)
    }

    /**
     * Guarantees a single CTA impression event per fragment instance; nothing in this class clears
     * it again.
     */
    var ctaImpressionEventReported = false

    /**
     * These animators are only read here: resetAnimations detaches listeners from them, but they
     * are not created in this class.
     */
    var slideAnimator: ValueAnimator? = null
    var alphaAnimator: ValueAnimator? = null
    var fadeOutAnimator: ValueAnimator? = null

    /**
     * The first step of the banner sequence, fading the share view and caption block out before
     * the ad fades in.
     */
    var animatedContainerAnimator: ValueAnimator? = null
    var bannerAnimatorSet: AnimatorSet? = null

    var bannerContainer: ViewGroup? = null
    private var feedId = 0
    /**
     * Set by the pause observer. While it is true, onResume leaves the VideoView paused and
     * resetAnimations does nothing.
     */
    var userPausedPlayback = false

    /**
     * The last state passed to updatePlayerState. It starts at IDLE, so the first PLAYING
     * transition sends start_watch.
     */
    private var playerState: PlayerState = PlayerState.IDLE

    /**
     * Order matters: the video must be known before initViewModels, which reads mVideo.livestream
     * and passes mVideo to the view model factory.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        val video = loadVideoFromArguments()
        if (video != null) {
            this.mVideo = video
        }
        // When the arguments yield no video, a video set earlier through setVideo is kept, because
        // mVideo is left untouched in that case.
        if (!this::mVideo.isInitialized) {
            // placeholder video when none could be read from the feed
            mVideo = Video(
                id = "0000",
                caption = " ",
                thumbnailUrl = " ",
                hashtags = emptyList()
            )
        }
        initViewModels()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false; the fragment manager attaches the returned root to the
        // container itself.
        viewDataBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        rootView = viewDataBinding!!.root
        videoViewContainer = rootView?.findViewById(R.id.video_view_container)
        // livestreamId was already set by initViewModels during onCreate, so the seek bar id can
        // depend on whether the video is a livestream.
        progressBar = if (livestreamId != null) {
            rootView?.findViewById(R.id.video_tool_progress_bar)
        } else {
            rootView?.findViewById(R.id.progress_bar)
        }
        // Both this observer and the one in onViewCreated set the volume button's selected state;
        // this one also keeps its TalkBack description in step with the mute flag.
        playbackViewModel.isMute.observe(
            viewLifecycleOwner,
            Observer<Boolean> { volumeOn ->
                volumeButton?.isSelected = volumeOn
                if (volumeButton?.isSelected == true) {
                    volumeButton?.contentDescription = getString(R.string.fw_talkback_playback_mute_btn)
                } else {
                    volumeButton?.contentDescription = getString(R.string.fw_talkback_playback_unmute_btn)
                }
            }
        )
        playPauseBtn = rootView?.findViewById(R.id.playPauseBtn)
        if(livestreamId != null) {
            // stackFromEnd keeps the newest chat messages pinned to the bottom of the list.
            chatRecyclerView = rootView?.findViewById<RecyclerView>(R.id.recycler_view_chat)?.apply {
                layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false).also { layoutManager ->
                    layoutManager.stackFromEnd = true
                }
                hasFixedSize()
            }
            editUsernameEditText = rootView?.findViewById(R.id.edit_name_dialog_edit_text)
        }

        return rootView
    }

    /**
     * Stores feed_id and index as a side effect even when no feed is found; a missing key reads as
     * 0. The index must lie within feedItems, or the list lookup throws.
     */
    fun loadVideoFromArguments(): Video? {
        var video: Video? = null
        arguments?.let {
            feedId = it.getInt("feed_id")
            index = it.getInt("index")
            val feed = FeedFactory.getFeed(feedId)
            if (feed != null && feed.feedItems.isNotEmpty()) {
                video = feed.feedItems[index]
            }
        }
        return video
    }

    /**
     * playbackViewModel is scoped to the activity and shared with sibling fragments, while the
     * video, chat, livestream and product view models are scoped to this fragment. For
     * livestreams, one chat repository is shared by the chat and livestream view models, and the
     * product view model also receives the livestream view model. For other videos it receives
     * null.
     */
    fun initViewModels() {
        setHasOptionsMenu(false)
        // feedId comes from loadVideoFromArguments. A fragment that was given its video only
        // through setVideo keeps feedId at 0 here.
        embedInstance = FwSDK.findEmbedInstance(feedId)
        livestreamId = mVideo.livestream?.id
        playbackViewModel = ViewModelProvider(requireActivity()).get(PlaybackViewModel::class.java)
        val application = requireActivity().application
        val vvmFactory = VideoViewModelFactory(application, mVideo, playbackViewModel)
        videoViewModel = ViewModelProviders.of(this, vvmFactory).get(VideoViewModel::class.java)
        livestreamId?.let { id ->
            val chatRepository = provideChatRepository(id)
            val cvmFactory = ChatViewModelFactory(chatRepository)
            chatViewModel = ViewModelProviders.of(this, cvmFactory).get(ChatViewModel::class.java)
            val lsvmFactory = LivestreamViewModelFactory(
                feedId,
                index,
                playbackViewModel,
                videoViewModel,
                provideLivestreamRepository(id),
                chatRepository
            )
            livestreamViewModel = ViewModelProviders.of(this, lsvmFactory).get(LivestreamViewModel::class.java)
            val productViewModelFactory = ProductViewModelFactory(videoViewModel, livestreamViewModel)
            productViewModel = ViewModelProviders.of(this, productViewModelFactory)
                .get(ProductViewModel::class.java)
        } ?: run {
            val productViewModelFactory = ProductViewModelFactory(videoViewModel, null)
            productViewModel = ViewModelProviders.of(this, productViewModelFactory)
                .get(ProductViewModel::class.java)
        }
    }

    /**
     * Moving to ENDED sends end_watch only if the previous state was PLAYING, ACTIVE_PLAYING or
     * PAUSED; see updatePlayerState.
     */
    override fun onDestroy() {
        if (mVideo.videoType == "live_stream") {
            updatePlayerState(PlayerState.ENDED)
        }
        super.onDestroy()
    }

    /**
     * When a VideoView is present it reports its position, taken from the IVS player if one also
     * exists. Both players are released here.
     */
    override fun onDestroyView() {
        val player = ivsPlayerView?.player
        if (player != null && playerView != null) {
            playerView?.reportPosition(player.position)
        } else {
            playerView?.reportPosition()
        }
        playerView?.release()
        playerView = null
        // Cancels any Glide load still aimed at the product image view, so a late result is not
        // delivered to the destroyed view.
        productImageView?.let { Glide.with(this).clear(it) }
        // Cancelling parentJob's children stops coroutines started through this fragment's own
        // scope, such as the share URL job.
        if (!parentJob.isCancelled) {
            parentJob.cancelChildren()
        }
        ivsPlayerView?.player?.release()
        // Stops pending chat list submissions from reaching the adapter of a destroyed view.
        uiScope.coroutineContext.cancelChildren()
        revealDisposable?.dispose()
        super.onDestroyView()
    }

    /**
     * Makes the profile and reveal overlays fully opaque again. The reveal container is shown only
     * for frameless videos and hidden for every other type.
     */
    fun resetOverlayViews() {
        profileContainerView?.alpha = 1f
        revealContainer?.alpha = 1f
        profileContainerView?.visibility = View.VISIBLE
        if (mVideo.videoType == "frameless") {
            revealContainer?.visibility = View.VISIBLE
        } else {
            revealContainer?.visibility = View.GONE
        }
    }

    /**
     * The live observer is removed so isLive changes while paused do not swap players. isActive
     * set to false makes setCustomShareUrl skip its work until onResume.
     */
    override fun onPause() {
        super.onPause()
        if (mVideo.videoType == "live_stream") {
            livestreamViewModel.isLive.removeObserver(liveObserver)
            ivsPlayerView?.player?.pause()
        }
        videoViewModel.pause.removeObserver(pauseObserver)
        videoViewModel.isActive.value = false
        playerView?.pause()
        resetPlayback = true
    }

    /**
     * Posted to the main thread, and skipped entirely while the user has paused. The fade-out
     * listener is detached and the overlays restored only in full-screen player mode.
     */
    private fun resetAnimations() {
        if (!userPausedPlayback) {
            handler.post {
                slideAnimator?.removeUpdateListener(slideAnimatorUpdater)
                alphaAnimator?.removeUpdateListener(alphaAnimatorUpdater)
                animatorSet?.cancel()
                animatorSet = null
                hideAnimatedViews()
                if (VideoPlayerProperties.fullScreenPlayer) {
                    fadeOutAnimator?.removeUpdateListener(fadeOutAnimatorUpdater)
                    resetOverlayViews()
                }
            }
        }
    }

    /** Takes the caption block's margin as laid out now as its resting place, and puts the block there. */
    fun resetLayout() {
        (animatedContainer?.layoutParams as? ViewGroup.MarginLayoutParams)?.let { initialMargin = it.topMargin }
        hideAnimatedViews()
    }

    /**
     * Puts the caption block back at initialMargin and shows the light layer over the colorful
     * one, the reverse of the end state of onAlphaAnimationUpdate. Unlike resetLayout, the cast
     * here needs animatedContainer to be set and to use margin layout params.
     */
    fun hideAnimatedViews() {
        (animatedContainer?.layoutParams as ViewGroup.MarginLayoutParams).topMargin = initialMargin
        animatedContainer?.requestLayout()
        colorful?.alpha = 0f
        light?.alpha = 1f
    }

    /**
     * For livestreams, isLive is observed again. The IVS player seeks to 0 only when resuming
     * straight from onPause, and the state moves to PLAYING before the player resumes.
     */
    override fun onResume() {
        super.onResume()
        if (mVideo.videoType == "live_stream") {
            livestreamViewModel.isLive.observe(viewLifecycleOwner, liveObserver)
            if(resetPlayback ) {
                ivsPlayerView?.player?.seekTo(0)
            }
            updatePlayerState(PlayerState.PLAYING)
            ivsPlayerView?.player?.play()
        }
        // A video the user paused stays paused; otherwise the VideoView resumes, rewinding first
        // under the same resetPlayback rule.
        if(!userPausedPlayback) {
            if(resetPlayback) {
                playerView?.seekToIfVideo(0)
            }
            playerView?.play()
            if (mVideo.videoType == "live_stream" && (mVideo.livestream?.status == LiveStreamStatus.REPLAY)) {
                updatePlayerState(PlayerState.PLAYING)
                updatePlayerState(PlayerState.PLAYING)
            }
        }

        // Re-observing delivers the current pause value to the observer at once, so a stored pause
        // of true pauses the player again and sets userPausedPlayback.
        videoViewModel.pause.observe(viewLifecycleOwner, pauseObserver)
        videoViewModel.isActive.value = true
        resetPlayback = false
    }

    override fun onStop() {
        super.onStop()
        resetPlayback = false
    }

    /**
     * playerView and the other view fields read here are used only if they were assigned before
     * this runs, since this class does not find them in the layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playerView?.setVideo(mVideo, index, embedInstance)
        playerView?.setPlaybackStatusListener(videoPlaybackStatusListener)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The rounded rect extends past the bottom edge by the radius, so only the top corners
            // are clipped. With 6 dp equal to 18 px at density 3, a 300 by 500 view gets the rect
            // 0,0,300,518, and its bottom corners fall outside the view.
            val outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val roundedDimen = dpToPx(6).toInt()
                    outline.setRoundRect(0, 0, view.width, view.height + roundedDimen, roundedDimen.toFloat())
                }
            }

            playerView?.outlineProvider = outlineProvider
            playerBottomGradient?.outlineProvider = outlineProvider
            playerContainerView?.outlineProvider = outlineProvider

            playerView?.clipToOutline = true
            playerBottomGradient?.clipToOutline = true
            playerContainerView?.clipToOutline = true

        }
        // Only has an effect for frameless videos.
        observeDeviceRotation(mVideo)
        // This second mute observer applies the flag to the player itself.
        playbackViewModel.isMute.observe(viewLifecycleOwner, Observer<Boolean> { newVolumeState ->
            playerView?.setPlayerMute(newVolumeState)
            volumeButton?.isSelected = newVolumeState
        })

        // In story block mode the extend-to-player button replaces the back button.
        if (playbackViewModel.storyBlockEnbled.value == true) {
            extendToPlayer?.visibility = View.VISIBLE
            backBtn?.visibility = View.INVISIBLE
            playerView?.setStoryBlock(true)

        } else {
            extendToPlayer?.visibility = View.GONE
            backBtn?.visibility = View.VISIBLE
            backBtn?.contentDescription = getString(R.string.fw_talkback_playback_close_btn)
        }
        // The play/pause control is never shown for livestreams, whatever the host setting.
        playPauseBtn?.visibility = if (VideoPlayerProperties.enablePlayPauseControl && mVideo.videoType != "live_stream") View.VISIBLE else View.GONE
        playbackViewModel.setVideoType(mVideo.videoType)

        // Launch video with mute enabled if required by the host app
        if (VideoPlayerProperties.launchPlayerWithMute && VideoPlayerProperties.enableOneTouchMute) {
            playerView?.setLaunchWithMute(true)
            // Setting the shared flag triggers both mute observers and also mutes every fragment
            // that observes the activity's playback view model.
            playbackViewModel.isMute.value = true
        }

        productList = videoViewModel.products.value?.entries?.map {
            it.value
        }

        // For non-live videos the products are handed to Baya.productInterface as builders keyed
        // by video id. Updates come back through updateVideoProducts below and are applied only
        // when their key matches this video's id.
        if (mVideo.videoType != "live_stream") {
            val pList = productList

            if (pList != null && pList.isNotEmpty()) {
                val baseProductList = productList?.map {
                    builderFromProduct(it)
                }
                if (baseProductList != null) {
                    Baya.productInterface?.showProducts(mVideo.id, baseProductList)
                }
            }
        }

        Baya.updateVideoProducts.observe( viewLifecycleOwner,
            Observer<Pair<String, List<ProductBuilder>>> { (key, productArrayList) ->
                if (mVideo.id == key) {
                    videoViewModel.setProducts(toProductMap(
                        productArrayList.map { productFromBuilder(it) }
                    ))
                }
            })

        // start subscribing to chat messages
        if (mVideo.videoType == "live_stream") {
            // The adapter is attached before subscribing, so the first list has somewhere to go. A
            // replay plays its replay URL, and an idle stream loops the regular video URL. Any
            // other status sets no URL here; onLiveChanged loads the live stream once isLive
            // reports true.
            mVideo.livestream?.let {
                chatRecyclerView?.adapter = chatAdapter
                subscribeToChats(it)
                when (it.status) {
                    LiveStreamStatus.REPLAY -> {
                        playerView?.setVideoUrl(it.replay?.replayUrl ?: "")
                    }
                    LiveStreamStatus.IDLE -> {
                        playerView?.setRepeat(true)
                        playerView?.setVideoUrl(mVideo.videoUrl ?: "")
                    }
                    else -> {

                    }
                }
            }
            // Each successful chat send is reported as a visitor event.
            chatViewModel.messageSent.observe(viewLifecycleOwner, Observer<Boolean> { sent ->
                if (sent) {
                    prepareVisitorEvents("livestream:send_chat")
                }
            })
        } else {
            playerView?.setVideoUrl(mVideo.videoUrl ?: "")
        }
        videoViewModel.shareEvent.observe(viewLifecycleOwner, Observer<Event<Video>> { event ->
            event.getContentIfNotHandled()?.let {
                shareVideo(it)
            }
        })
        videoViewModel.ctaViewTag.observe(viewLifecycleOwner, Observer<Event<String>> { event ->
            event.getContentIfNotHandled()?.let {
                onCtaClick(it)
            }
        })
        // While the more menu is open, the controls behind it are hidden from accessibility
        // services, and focus moves to the share button after 200 ms. Closing the menu restores
        // them and refocuses the menu button. The !! calls require the layout to contain all of
        // these ids.
        videoViewModel.moreMenuOpen.observe(viewLifecycleOwner, Observer<Boolean> { isActive ->
            if (isActive) {
                getView()?.findViewById<Button>(R.id.shareBtn)!!.postDelayed({
                    getView()?.findViewById<Button>(R.id.shareBtn)
                        ?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }, 200L)
                getView()?.findViewById<ImageView>(R.id.moreMenu)!!.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
                getView()?.findViewById<TextView>(R.id.caption)!!.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
                getView()?.findViewById<ImageView>(R.id.volume)!!.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
                getView()?.findViewById<ImageView>(R.id.back_button)!!.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
                getView()?.findViewById<TextView>(R.id.sponsoredTag)!!.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
                playPauseBtn?.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
                shareView?.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
                cta?.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
                playbackViewModel.setMoreMenuOpen(true)
            } else {
                getView()?.findViewById<ImageView>(R.id.moreMenu)!!.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES
                getView()?.findViewById<TextView>(R.id.caption)!!.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES
                getView()?.findViewById<ImageView>(R.id.volume)!!.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES
                getView()?.findViewById<ImageView>(R.id.back_button)!!.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES
                getView()?.findViewById<TextView>(R.id.sponsoredTag)!!.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES

                playPauseBtn?.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES

                shareView?.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES

                cta?.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES
                playbackViewModel.setMoreMenuOpen(false)
                getView()?.findViewById<ImageView>(R.id.moreMenu)!!.postDelayed({
                    getView()?.findViewById<ImageView>(R.id.moreMenu)
                        ?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }, 200L)
            }
        })

        setSeekBarListener()

        if (livestreamId != null) {
            // Opening the name dialog focuses its field. Closing it returns focus to the chat
            // input only if the view model still wants the input focused.
            chatViewModel.showEditUsernameDialog.observe(viewLifecycleOwner, Observer<Boolean> { isEditNameDialogDisplayed ->
                when (isEditNameDialogDisplayed) {
                    true -> editUsernameEditText?.requestFocus()
                    else -> if (chatViewModel.focusEditText.value == true) chatInputEditText?.requestFocus()
                }
            })

            // The emoji toggle is shown when focusEditText is false and hidden when it is true.
            chatViewModel.focusEditText.observe(viewLifecycleOwner, Observer<Boolean> {emojiIconVisible ->
                chatInputEditText?.setEmojiVisibility(!emojiIconVisible)
            })

            // These helpers touch chatViewModel, which exists only for livestreams, so they run
            // only inside this branch.
            setEmojiData()
            setupChatInput()
            setupEditUsernameListeners()

            // Livestream only
            livestreamViewModel.userActive.observe(viewLifecycleOwner, object : Observer<Boolean> {
                override fun onChanged(t: Boolean) {
                    if (t) {
                        rootView?.setOnClickListener { }
                        livestreamViewModel.userActive.removeObserver(this)
                        updatePlayerState(PlayerState.ACTIVE_PLAYING)
                        playbackViewModel.setUserActive(true)
                    }
                }
            })

            // hearts sent by the user are already animated locally, so skip their echo
            livestreamViewModel.heartCount.observe(viewLifecycleOwner, Observer<Int?> {
                // For example, two local taps raise the count to 2. The next two heart updates
                // only bring it back to 0, and a third update, coming from another viewer, plays
                // the animation.
                if (heartClickCount > 0) {
                    heartClickCount--
                } else {
                    showHeartAnimation()
                }
            })
            // The heart is animated at once and counted, so its echo from the server is not
            // animated a second time.
            starView?.setOnClickListener {
                showHeartAnimation()
                heartClickCount++
                chatViewModel.sendHeart()
                FireworkLiveStream.onHeartClicked()
                prepareVisitorEvents("livestream:click_heart")
            }

            // The pin is limited to one collapsed line, starting 41 dp in. Its end margin leaves
            // pinMessageWidthRatio of the screen minus 16 dp: on a 1080 px screen at density 3
            // that is 1080 minus 723.6 minus 48, which is 308 px after truncation.
            livestreamViewModel.pinnedMessageText.observe(viewLifecycleOwner, Observer<String?> { pinnedMessage ->
                if (pinnedMessage != null) {
                    val tvPin = getView()?.findViewById<ExpandTextView>(R.id.tv_pin)!!

                        tvPin.setMaxLineCount(1)
                        tvPin.setCollapseText("")
                        tvPin.setExpandText("")
                        tvPin.setCollapseEnable(true)
                        tvPin.setMarginStartPX(dpToPx(41))
                        tvPin.setMarginEndPX( (requireActivity().resources.displayMetrics.widthPixels - requireActivity().resources.displayMetrics.widthPixels *  pinMessageWidthRatio - dpToPx(16)).toInt())
                        tvPin.setOnClickListener { isExpand = !isExpand }
                        tvPin.setText(
                            pinnedMessage,
                            true
                        ) { tvPin.requestLayout() }
                        tvPin.requestLayout()
                }
            })
        }

        // A list request opens the dialog with no product, and a detail request opens it on the
        // given product.
        productViewModel.displayProductList.observe(viewLifecycleOwner, Observer<Event<Boolean>> { evt ->
            if (evt.getContentIfNotHandled() == true) {
                displayProductList()
            }
        })

        productViewModel.displayProductDetail.observe(viewLifecycleOwner, Observer<Event<Product>?> { evt ->
            evt?.getContentIfNotHandled()?.let {
                displayProductList(it)
            }
        })

        productViewModel.productCardVisibility.observe(viewLifecycleOwner, Observer<Boolean> {
            if (it && mVideo.videoType == "live_stream") {
                // The impression names the highlighted product and its first unit; it is sent only
                // for livestreams and only when the card becomes visible.
                prepareVisitorEvents("livestream:create_product_card_impression", productViewModel.highlightedProduct(), productViewModel.highlightedProduct()?.units?.get(0))
            }
        })

        // The TalkBack label describes the action the button will take: play while it is selected,
        // pause otherwise.
        if (playPauseBtn?.isSelected == true) {
            playPauseBtn?.contentDescription = getString(R.string.fw_talkback_playback_play_btn)
        } else {
            playPauseBtn?.contentDescription = getString(R.string.fw_talkback_playback_pause_btn)
        }
    }

    /**
     * Called when the product list dialog closes. It resumes the video and detaches both listeners
     * so the dialog no longer refers back to this fragment.
     */
    override fun onDismiss() {
        playVideo(mVideo)
        productListFragment?.setDialogDismissListener(null)
        productListFragment?.setVisitorEventListener(null)
    }

    /**
     * Toggles the emoji panel only from an explicit false: a value of false becomes true, and both
     * true and null become false.
     */
    override fun onClickEmoji() {
        chatViewModel.setShowEmoji(chatViewModel.showEmoji.value == false)
    }

    override fun onVisitorEvent(eventType: String, product: Product?, selectedUnit: ProductUnit?, drawerState: Boolean?) {
        prepareVisitorEvents(eventType, product, selectedUnit, drawerState)
    }

    /**
     * A new dialog is created on each call, tagged with the video id. A null product leaves
     * product_id unset, so the list opens without a detail page. Non-live videos pause while it is
     * open.
     */
    private fun displayProductList(product: Product? = null) {
        productListFragment = ProductListFragment(mVideo)
        val bundle = Bundle()
        bundle.putInt("feed_id", feedId)
        bundle.putInt("index", index)
        bundle.putString("product_id", product?.id)
        productListFragment?.arguments = bundle
        productListFragment?.show(childFragmentManager, mVideo.id)
        productListFragment?.setDialogDismissListener(this)
        productListFragment?.setVisitorEventListener(this)
        if (mVideo.videoType != "live_stream") {
            pausePlayerIfNeeded(mVideo)
        }
    }

    /**
     * Runs only while the fragment is active. A custom share URL is built once, when a base share
     * URL is configured and the video has none yet, in this fragment's scope so onDestroyView
     * cancels it. The clickplay event is reported on every active call, even when the URL already
     * exists.
     */
    fun setCustomShareUrl() {
        if (videoViewModel.isActive.value == true) {
            if (FwSDK.getBaseShareUrl() != null && mVideo.shareUrl == null) {
                val video = mVideo
                embedInstance?.let { instance ->
                    launch(FwSDK.nabooExceptionHandler) {
                        video.setCustomShareUrl(instance)
                    }
                }
            }
            embedInstance?.onPlaybackEvent("clickplay")
        }
    }

    /**
     * Moves the caption block up by the animated value. With an initialMargin of 400 and a value
     * of 120, the top margin becomes 280.
     */
    private fun onSlideAnimationUpdate(animator: ValueAnimator?) {
        animator?.let {
            (it.animatedValue as Int).let { height ->
                animatedContainer?.let { v ->
                    (v.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        this.topMargin = initialMargin - height
                        v.requestLayout()
                    }
                }
            }
        }
    }

    /**
     * Mirrors the pause flag into the player, the button's selected state and its TalkBack label;
     * userPausedPlayback records the choice so onResume respects it.
     */
    private fun onPauseChanged(pause: Boolean) {
        if(pause) {
            userPausedPlayback = true
            playerView?.pause()
            playPauseBtn?.contentDescription = getString(R.string.fw_talkback_playback_play_btn)
            playPauseBtn?.isSelected = true
        } else {
            playerView?.play()
            userPausedPlayback = false
            playPauseBtn?.contentDescription = getString(R.string.fw_talkback_playback_pause_btn)
            playPauseBtn?.isSelected = false
        }
    }

    /**
     * The container's first child is always the active player. Going live replaces a VideoView
     * with an IVS PlayerView that has the same layout params, loads the playback URL and starts
     * VAST tracking; an existing live player just resumes. When the stream stops, a live player
     * waits for the replay through resetPlayerView and chats are subscribed again; a VideoView
     * just resumes.
     */
    private fun onLiveChanged(isLive: Boolean) {
        val currentView = videoViewContainer?.getChildAt(0)
        if (isLive) {
            if (currentView is VideoView) {
                mVideo.livestream?.playbackUrl?.let {
                    val params: ViewGroup.LayoutParams? = playerView?.layoutParams
                    playerView?.release()
                    playerView = null
                    // Removing and inserting at index 0 keeps the player beneath the overlay views
                    // that follow it in the container.
                    videoViewContainer?.removeViewAt(0)

                    val livePlayerView = PlayerView(requireContext())
                    livePlayerView.layoutParams = params

                    videoViewContainer?.addView(livePlayerView, 0)
                    handlePlayerEvents(livePlayerView)
                    livePlayerView.setControlsEnabled(false)
                    livePlayerView.setResizeMode(ResizeMode.FILL)
                    livePlayerView.player.load(Uri.parse(it))
                    ivsPlayerView = livePlayerView

                    vastEventTracking = VastEventTracking(lifecycleScope, mVideo, embedInstance)
                }
            } else {
                ivsPlayerView?.player?.play()
                updatePlayerState(PlayerState.PLAYING)
            }
        } else {
            if (currentView is PlayerView) {
                resetPlayerView()
                mVideo.livestream?.let {
                    subscribeToChats(it)
                }
            } else {
                playerView?.play()
                updatePlayerState(PlayerState.PLAYING)
            }
        }
    }

    /**
     * Only PLAYING and ENDED are forwarded to updatePlayerState; the other IVS callbacks are left
     * empty.
     */
    fun handlePlayerEvents(view: PlayerView) {
        val player = view.player
        player.addListener(object : Player.Listener() {
            override fun onCue(cue: Cue) {}

            override fun onDurationChanged(duration: Long) {}

            override fun onStateChanged(state: Player.State) {
                when (state) {
                    Player.State.PLAYING -> updatePlayerState(PlayerState.PLAYING)
                    Player.State.ENDED -> updatePlayerState(PlayerState.ENDED)
                    else -> {}
                }
            }

            override fun onError(exception: PlayerException) {}

            override fun onRebuffering() {}

            override fun onSeekCompleted(position: Long) {}

            override fun onVideoSizeChanged(width: Int, height: Int) {}

            override fun onQualityChanged(quality: Quality) {}
        })
    }

    // Swaps the live player back to a regular video view once a replay url is available
    fun resetPlayerView() {
        // The observer stays registered. Each non-empty URL that arrives while the IVS view is in
        // place swaps it for a VideoView playing that URL. Once the VideoView is in place, later
        // URLs do nothing, and empty ones are always ignored.
        livestreamViewModel.replayUrl.observe(viewLifecycleOwner, Observer<String> { url ->
            if (url.isNotEmpty()) {
                val currentView = videoViewContainer?.getChildAt(0)
                if (currentView is PlayerView) {
                    currentView.player.pause()
                    currentView.player.release()
                    ivsPlayerView = null
                    val videoView = VideoView(requireContext())
                    videoView.layoutParams = currentView.layoutParams
                    videoViewContainer?.removeViewAt(0)
                    videoViewContainer?.addView(videoView, 0)
                    videoView.setVideo(mVideo, index, embedInstance)
                    videoView.setPlaybackStatusListener(videoPlaybackStatusListener)
                    videoView.setVideoUrl(url)
                    videoView.play()
                    playerView = videoView
                }
            }
        })
    }

    /**
     * A null video or a null id leaves playback untouched; pausePlayerIfNeeded below follows the
     * same rule.
     */
    private fun playVideo(video: Video?) {
        if (video?.id != null) {
            playerView?.play()
        }
    }

    fun pausePlayerIfNeeded(video: Video?) {
        if (video?.id != null) {
            playerView?.pause()
        }
    }

    /**
     * Posted to the main thread because it writes to the seek bar and to LiveData through
     * setValue.
     */
    fun updateDuration(output : Int) {
        handler.post {
            onDurationChanged(output)
        }
    }

    /**
     * The bar moves on every call, but the text changes only on a backward seek, after at least
     * 1000 ms of forward progress, or on reaching the duration. With a previous value of 5000, a
     * progress of 5600 is skipped, 6000 updates the text, and 3000 updates it as well.
     */
    fun updateProgress(progress: Int) {
        progressBar?.progress = progress
        val previous = oldVideoProgress
        if (progress != previous && (progress < previous || progress - previous >= 1000 || progress >= videoDuration)) {
            oldVideoProgress = progress
            videoViewModel.videoProgressDisplay.value = String.format(
                getString(R.string.fw_time_slash),
                TimeUtils.formatTime(progress)
            )
        }
    }

    /**
     * Empty hook that subclasses can override; onPlay calls it before anything else.
     */
    open fun onPlaybackStart() {

    }

    /**
     * The listener is registered before loading so the load callbacks reach this fragment, and the
     * banner is built with the application context.
     */
    private fun loadAd(tag: String) {
        context?.let { it1 ->
            BannerAds.setListener(adListenerListener)
            adView = BannerAds.loadBanner(tag, it1.applicationContext)
        }
    }

    private val adListenerListener : BannerAds.Listener = object : BannerAds.Listener {
        override fun onAdClicked() {
            prepareVisitorEvents("ad:admob_banner_clicked")
        }

        private fun updateShareViewAlpha(animation : ValueAnimator) {
            val value = animation.animatedValue as Float
            shareView?.alpha = (value)
            animatedContainer?.alpha = value
        }

        private fun updateAdViewAlpha(animation: ValueAnimator) {
            val value = animation.animatedValue as Float
            adView?.alpha = (value)
        }

        // Clears any earlier banner, so repeated plays leave only one in the container. The new ad
        // starts transparent; the share view and caption block fade out and then the ad fades in,
        // each step taking longDuration, so 500 ms in total at 250 ms. The !! requires
        // bannerContainer to be set.
        override fun onAdLoaded() {
            bannerContainer?.removeAllViews()
            val adparams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            adView?.alpha = 0f
            bannerContainer!!.visibility = View.VISIBLE
            bannerContainer?.addView(adView, adparams)
            animatedContainerAnimator?.cancel()
            animatedContainerAnimator = ValueAnimator.ofFloat(shareView?.alpha ?: 1f, 0f)
            animatedContainerAnimator?.duration = longDuration
            animatedContainerAnimator?.addUpdateListener { animation ->
                updateShareViewAlpha(animation)
            }

            adAnimator?.cancel()

            adAnimator = ValueAnimator.ofFloat(adView?.alpha ?: 0f, 1f)
            adAnimator?.duration = longDuration
            adAnimator?.addUpdateListener { animation ->
                updateAdViewAlpha(animation)
            }
            bannerAnimatorSet = AnimatorSet()
            bannerAnimatorSet?.playSequentially(animatedContainerAnimator , adAnimator)
            bannerAnimatorSet?.start()
            prepareVisitorEvents("ad:admob_banner_displayed")
            embedInstance?.onBannerDisplayed(0)
        }
    }

    /**
     * Sets the seek bar range and refreshes both time texts, with progress shown from the last
     * throttled value.
     */
    private fun onDurationChanged(output : Int) {
        progressBar?.max = output
        videoViewModel.videoDurationDisplay.value = TimeUtils.formatTime(output)
        videoViewModel.videoProgressDisplay.value = String.format(
            getString(R.string.fw_time_slash),
            TimeUtils.formatTime(oldVideoProgress)
        )
    }

    /**
     * Cross-fades the colorful and light layers so their alphas always add up to 1. The CTA
     * impression fires once, the first time the value passes 0.9.
     */
    private fun onAlphaAnimationUpdate(animation: ValueAnimator?) {
        animation?.let {
            val opaquePlayerAlpha = it.animatedValue as Float
            colorful?.alpha = opaquePlayerAlpha
            light?.alpha = 1f - opaquePlayerAlpha
            if (opaquePlayerAlpha > 0.9 && !ctaImpressionEventReported) {
                ctaImpressionEventReported = true
                prepareVisitorEvents("engagement:create_cta_impression")
                embedInstance?.reportCtaImpression(mVideo)
            }
        }
    }

    /**
     * The overlays become invisible only when their alpha reaches exactly 0, that is, when the
     * animated value ends at 1.
     */
    private  fun onFadeOutAnimationUpdate(animation: ValueAnimator?) {
        animation?.let {
            val scaleValue = it.animatedValue as Float
            profileContainerView?.alpha =  (1 - scaleValue)
            revealContainer?.alpha = (1 - scaleValue)

            if (profileContainerView?.alpha == 0f) {
                profileContainerView?.visibility = View.INVISIBLE
                revealContainer?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Cancelled and cleared by resetAnimations; this class never creates it.
     */
    var animatorSet: AnimatorSet? = null

    private val videoPlaybackStatusListener = object : VideoView.VideoPlaybackStatusListener {

        // The duration arrives in milliseconds and is narrowed to Int for the seek bar and the
        // text formatting.
        override fun onMediaReady(durationMs : Long) {
            videoDuration = durationMs.toInt()
            updateDuration(durationMs.toInt())
        }

        // For livestreams the playback time is also handed to the chat view model.
        override fun onPositionChanged(position : Long) {
            if (!isProgressBarDragging) {
                updateProgress(position.toInt())
            }
            if (livestreamId != null) {
                chatViewModel.onPlaybackTimeChanged(position.toInt())
            }
        }

        // Livestreams report a shopping bag impression when the cart is enabled. Other videos use
        // the first product and its first unit: a view type that is null or "0" reports nothing,
        // "1" reports a product card impression, and any other number reports a shopping bag
        // impression.
        override fun onDataLoaded(autoPlay: Boolean) {
            if (mVideo.videoType == "live_stream") {
                if(livestreamViewModel.enableShoppingCart.value == true){
                    prepareVisitorEvents("livestream:create_shopping_bag_impression")
                }
            } else {
                val size = productList?.size
                if (size != null && size > 0) {
                    val product = productList?.get(0)
                    val productUnit = productList?.get(0)?.units?.get(0)

                    val value = productViewModel.productListViewType.value
                    val productListViewType = if (value != null) Integer.parseInt(value) else 0

                    if (productListViewType == 0) {
                        return
                    }
                    if (productListViewType == 1) {
                        prepareVisitorEvents("commerce:create_product_card_impression", product, productUnit)
                    } else {
                        prepareVisitorEvents("commerce:create_shopping_bag_impression", product, productUnit)
                    }
                }
            }
        }

        override fun onCompleted() {
            NowPlayingDataModel.onVideoCompleted(index)
            resetAnimations()
        }

        // postValue is used so this callback works from any thread.
        override fun onLoadingChanged(loading: Boolean) {
            videoViewModel.loading.postValue(loading)
        }

        // Each play event loads a banner again for non-ad, non-live videos whose embed has an ad
        // tag. The load is posted to the main thread.
        override fun onPlay() {
            onPlaybackStart()
            setCustomShareUrl()
            handler.post {
                if (mVideo.contentType != "ad" && mVideo.videoType != "live_stream") {
                    embedInstance?.adTag?.let {
                        loadAd(it.bannerUnitId)
                    }
                }
            }
        }

        // A video without a livestream has a null status, which differs from IDLE, so regular
        // videos are always marked as now playing; only idle livestreams are skipped.
        override fun onStopped() {
            val livestream = mVideo.livestream
            if (livestream?.status != LiveStreamStatus.IDLE) {
                NowPlayingDataModel.setNowPlaying(index)
            }
        }

    }

    // Fades the overlay according to how far the device is tilted (frameless videos only)
    fun observeDeviceRotation(video: Video) {
        // Tilts under 15 degrees keep full opacity. Otherwise alpha is 100 minus twice the clamped
        // reference angle. From a reference of 0, a reading of 30 moves the reference to 10 and
        // gives alpha 80, shown as 0.8. A following reading of -40 moves it to -20 and gives alpha
        // 60. The clamp at ±50 keeps alpha from going below 0.
        if (video.videoType == "frameless") {
            revealDisposable = NowPlayingDataModel.angleChanges()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { angle ->
                    var alpha = 100
                    if (Math.abs(angle) >= 15) {
                        if (angle < lastAngel) {
                            lastAngel = angle + 20
                            direction = Direction.CLOCKWISE
                        } else {
                            lastAngel = angle - 20
                            direction = Direction.ANTICLOCKWISE
                        }
                        val limitedAngle = if (lastAngel > 0) {
                            Math.min(lastAngel, 50)
                        } else {
                            Math.max(lastAngel, -50)
                        }
                        when (direction) {
                            Direction.ANTICLOCKWISE -> {
                                alpha = if (limitedAngle > 0) 100 - limitedAngle * 2 else limitedAngle * 2 + 100
                            }
                            Direction.CLOCKWISE -> {
                                alpha = if (limitedAngle > 0) 100 - limitedAngle * 2 else limitedAngle * 2 + 100
                            }
                            else -> {
                            }
                        }
                    }
                    val fraction = alpha / 100f
                    captionView?.alpha = fraction
                    revealContainer?.alpha = fraction
                    shareView?.alpha = fraction
                }
        }
    }

    /**
     * Leaving is reported only while a livestream is actually live. The close event is sent,
     * playback pauses, and closePlayer tells observers of the shared view model to close the
     * player.
     */
    fun onBackClick(v: View) {
        if (livestreamId != null && livestreamViewModel.isLive.value == true) {
            FireworkLiveStream.onLeave()
            playbackViewModel.leaveLivestream()
        }
        embedInstance?.onPlayerEvent("close")
        mVideo
        playerView?.pause()
        playbackViewModel.closePlayer.value = true
    }

    /**
     * The host's handler gets the first chance; unless it returns true, including when no handler
     * is set, the action URL opens in the in-app web dialog. The click is tracked and passed to
     * the player in every case.
     */
    private fun onCtaClick(label: String) {
        val ctaClickHandler = FwSDK.getCtaClickHandler()
        if (ctaClickHandler?.onCtaClick(label, mVideo.actionUrl ?: "") != true) {
            openCtaLink(mVideo, label)
        }
        mVideo.actionType?.let {
            embedInstance?.onCtaClicked(mVideo.id, it)
        }
        FwSDK.trackEvent("engagement:click_cta", "embed_player", embedInstance, mVideo)
        playerView?.onCtaClick()
    }

    fun openCtaLink(video: Video, tag: String) {
        video.actionUrl?.let {
            showWebClient(childFragmentManager, it)
        }
    }

    /**
     * A null URL does nothing. Otherwise the video pauses while the web dialog is shown, and
     * closing the dialog resumes it and drops its listener.
     */
    fun showWebClient(manager: FragmentManager, url: String?) {
        if (url != null) {
            val bundle = Bundle()
            bundle.putString("action_url", url)
            val webClientFragment = WebClientFragment()
            webClientFragment.dialogDismissListener = object : DialogDismissListener {
                override fun onDismiss() {
                    playVideo(mVideo)
                    webClientFragment.dialogDismissListener = null
                }
            }
            webClientFragment.arguments = bundle
            webClientFragment.show(manager, FwSDK.getFragmentTag(url))
            pausePlayerIfNeeded(mVideo)
        }
    }

    /**
     * The activity is started from the application context, which Android allows only with
     * FLAG_ACTIVITY_NEW_TASK.
     */
    fun onExtendToPlayerClick(v: View) {
        val context = FwSDK.applicationContext
        val intent = Intent(FwSDK.applicationContext, PlaybackActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("poisition", index)
        intent.putExtra("app_id", FwSDK.clientId)
        intent.putExtra("feed_id", embedInstance?.feedId)
        intent.putExtra("auto_play_next_video", true)
        context.startActivity(intent)
    }

    /**
     * The mute or unmute event is chosen from the button's selected state read right after the
     * toggle.
     */
    fun onVolumeClick(v: View) {
        playbackViewModel.toggleMute()
        if (volumeButton?.isSelected == true) {
            prepareVisitorEvents("video_player:mute")
        } else {
            prepareVisitorEvents("video_player:unmute")
        }
    }

    /**
     * Prefers the custom shareUrl built by setCustomShareUrl and falls back to webShareUrl when it
     * is null.
     */
    fun shareVideo(video: Video) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        intent.putExtra(Intent.EXTRA_SUBJECT, "Watch this video by Example Video")
        intent.putExtra(Intent.EXTRA_TEXT, video.shareUrl ?: video.webShareUrl)
        startActivity(Intent.createChooser(intent, "Share video link!"))
        prepareVisitorEvents("engagement:click_share_video")
        playerView?.onShareClick()
        embedInstance?.onVideoShared(video.id)
    }

    /**
     * Does nothing when the layout has no star view; otherwise a one-item heart drawable list is
     * set on each call before launching.
     */
    fun showHeartAnimation() {
        val heartView = rootView?.findViewById<StarView>(R.id.star_view)
        if (heartView != null) {
            val drawables: MutableList<Drawable> = ArrayList()
            val drawable = resources.getDrawable(R.drawable.fw_heart)
            drawables.add(drawable)
            heartView.setDrawables(drawables)
            // hearts float towards the start side of the layout
            heartView.launchStars((if (ViewCompat.getLayoutDirection(requireView()) == 0) 1 else -1) * heartView.width, heartView.height, 6)
        }
    }

    /**
     * Used in place of fragment arguments. onCreate keeps this video only when the arguments yield
     * none.
     */
    fun setVideo(video: Video, index: Int, embedInstance: EmbedInstance?) {
        this.index = index
        mVideo = video
        this.embedInstance = embedInstance
    }

    /**
     * A click appends the emoji at the clicked position to the chat input.
     */
    fun setEmojiData() {
        val emojis = arrayListOf("\u2764\ufe0f", "\ud83d\udc4f", "\ud83d\ude0d", "\ud83d\udc4b", "\ud83c\udf89\ufe0f")
        emojiGridView?.setData(emojis)
        emojiGridView?.setOnItemClickListener { _, _, position, _ ->
            chatInputEditText?.append(emojis[position])
        }
    }

    /**
     * Focus and text changes are pushed to the chat view model after each edit, and emoji clicks
     * come back through onClickEmoji.
     */
    fun setupChatInput() {
        chatInputEditText?.setOnFocusChangeListener { view, _ ->
            chatViewModel.setChatFocus(view.isFocused)
        }
        chatInputEditText?.setOnClickEmojiListener(this)
        chatInputEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                chatViewModel.setChatText(editable?.toString())
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * The name dialog field reports focus and text to the chat view model in the same way as the
     * chat input.
     */
    fun setupEditUsernameListeners() {
        editUsernameEditText?.setOnFocusChangeListener { view, _ ->
            chatViewModel.setEditUsernameFocus(view.isFocused)
        }
        editUsernameEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                chatViewModel.setDialogUsernameText(editable?.toString())
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * If getChatMessages returns null, nothing is observed. Updates are submitted on uiScope so
     * onDestroyView can cancel them.
     */
    fun subscribeToChats(livestream: Livestream) {
        chatViewModel.getChatMessages(livestream)?.observe(viewLifecycleOwner, Observer { list ->
            uiScope.launch {
                // a copy: the repository hands the same list each time, which the adapter would take as unchanged
                chatAdapter.submitList(list.toList())
            }
        })
    }

    // Sends livestream watch events when the player moves between states
    private fun updatePlayerState(state: PlayerState) {
        // PLAYING after ENDED or IDLE sends start_watch and prepares the share URL, plus
        // start_active_watch for replays. ENDED after PLAYING, ACTIVE_PLAYING or PAUSED sends
        // end_watch. ACTIVE_PLAYING after PLAYING or PAUSED sends start_active_watch. Any other
        // pair sends nothing, so the sequence IDLE, PLAYING, PLAYING, ENDED yields one start and
        // one end.
        when (state) {
            PlayerState.PLAYING -> when (playerState) {
                PlayerState.ENDED, PlayerState.IDLE -> {
                    prepareVisitorEvents("livestream:start_watch")
                    setCustomShareUrl()
                    if (mVideo.livestream?.status == LiveStreamStatus.REPLAY) {
                        prepareVisitorEvents("livestream:start_active_watch")
                    }
                }
                else -> {
                }
            }
            PlayerState.ENDED -> when (playerState) {
                PlayerState.PLAYING, PlayerState.ACTIVE_PLAYING, PlayerState.PAUSED -> {
                    prepareVisitorEvents("livestream:end_watch")
                }
                else -> {
                }
            }
            PlayerState.ACTIVE_PLAYING -> when (playerState) {
                PlayerState.PLAYING, PlayerState.PAUSED -> {
                    prepareVisitorEvents("livestream:start_active_watch")
                }
                else -> {
                }
            }
            else -> {
            }
        }
        // The new state is stored even when the transition sent no event.
        playerState = state
    }

    /**
     * Every event carries the app context type, feed context and video id, plus fields that depend
     * on the type. Livestream watch events are dropped for other videos. Livestream videos add
     * stream id, status and activity, and commerce events get a livestream name. drawerState
     * defaults to false, which records "partial"; pass null to omit it.
     */
    fun prepareVisitorEvents(eventType: String, product: Product? = null, unit: ProductUnit? = null, drawerState: Boolean? = false) {
        var eventName = eventType
        val json = JSONObject()
        json.put("app_context_type", "embed_player")
        json.put("context", embedInstance?.feedContext)
        json.put("_video_id", mVideo.id)
        // product interactions also carry drawer state, price and variant details
        var shouldAddProduct = false
        when (eventType) {
            "engagement:watch_video" -> {
                json.put("oauth_app_uid", FwSDK.clientId)
                json.put("variant", mVideo.variant ?: "")
                json.put("autoplay", if (mVideo.autoPlay) "true" else "false")
                json.put("count", "0")
            }
            "ad:admob_banner_displayed", "ad:admob_banner_clicked", "ad:admob_banner_closed" -> {
                json.put("banner_ad_id", ad_id.toString())
                json.put("loop", 0)
            }
            "engagement:click_share_video" -> {
                json.put("oauth_app_uid", FwSDK.clientId)
                json.put("variant", mVideo.variant ?: "")
            }
            "engagement:create_cta_impression" -> {
                json.put("variant", mVideo.variant ?: "")
                json.put("play_uid", embedInstance?.playUid)
                json.put("presentation", embedInstance?.presentation)
            }
            "video_player:mute", "video_player:unmute" -> {
                json.put("oauth_app_uid", FwSDK.clientId)
                json.put("variant", mVideo.variant ?: "")
            }
            "livestream:end_watch" -> {
                // Returning here sends nothing at all, not an event without extras.
                if (mVideo.videoType != "live_stream") {
                    return
                }
            }
            "livestream:start_watch", "livestream:start_active_watch" -> {
                if (mVideo.videoType != "live_stream") {
                    return
                }
            }
            "commerce:create_product_card_impression",
            "livestream:create_product_card_impression",
            "commerce:create_shopping_bag_impression" -> {
                product?.let {
                    json.put("_product_id", it.id)
                }
                unit?.let {
                    json.put("_unit_id", it.id)
                }
            }
            "commerce:click_product_card",
            "commerce:click_more_description",
            "commerce:dismiss_product_summary",
            "commerce:click_pdp_link",
            "commerce:click_add_to_cart" -> {
                shouldAddProduct = true
            }
            "livestream:click_product" -> {
                shouldAddProduct = true
            }
            "livestream:click_highlighted_product" -> {
                shouldAddProduct = true
            }
        }

        if (shouldAddProduct) {
            product?.let {
                json.put("_product_id", it.id)
            }
            unit?.let {
                json.put("_unit_id", it.id)
            }
            // true records "full" and false records "partial".
            drawerState?.let {
                if(it) {
                    json.put("drawer_state", "full")
                } else {
                    json.put("drawer_state", "partial")
                }
            }

            // Variant options are collected for every product event but attached only to
            // add-to-cart, together with a quantity of 1.
            val variantOptions = JSONObject()
            unit?.options?.keys?.forEach { key ->
                variantOptions.put(key, unit.options.getValue(key))
            }
            json.put("currency_code", unit?.currencyCode)
            json.put("unit_amount", unit?.price)
           if (eventType == "commerce:click_add_to_cart") {
                json.put("variant_options", variantOptions)
                json.put("quantity", 1)
            }

            if (eventType == "commerce:click_pdp_link") {
                json.put("unit_url", unit?.url)
            }
        }
        if (mVideo.videoType == "live_stream") {
            mVideo.livestream?.let {
                json.put("_live_stream_id", it.id)
                json.put("live_stream_status", it.status.toString().toLowerCase(Locale.ROOT))
                json.put("is_active", livestreamViewModel.userActive.value)

                // Replays always report is_active as true; live streams report the view model's
                // userActive value.
                if (mVideo.livestream?.status == LiveStreamStatus.REPLAY) {
                    json.put("is_active", true)
                } else {
                    json.put("is_active", livestreamViewModel.userActive.value)
                }
            }

            // Only these commerce events are renamed; any other name passes through unchanged.
            when (eventType) {
                "commerce:click_add_to_cart" -> {
                    eventName = "livestream:click_add_to_cart"
                }
                "commerce:click_shopping_bag" -> {
                    eventName = "livestream:click_shopping_bag"
                }
                "commerce:click_pdp_link" -> {
                    eventName = "livestream:click_pdp_link"
                }
                "commerce:click_more_description" -> {
                    eventName = "livestream:click_more_description"
                }
                "commerce:dismiss_product_summary" -> {
                    eventName = "livestream:dismiss_product_summary"
                }
                "commerce:click_shopping_cart" -> {
                    eventName = "livestream:click_shopping_cart"
                }
            }
        }
        FwSDK.reportVisitorEvent(eventName, embedInstance, json)
    }

    /**
     * Seeking happens only when the thumb is released, so dragging does not issue a seek on every
     * step.
     */
    fun setSeekBarListener() {
        progressBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isProgressBarDragging = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isProgressBarDragging = false
                playerView?.seekToIfVideo(seekBar.progress)
            }
        })
    }

}
