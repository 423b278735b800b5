/*
 * A fragment that plays one video item in a fitted layout. onCreateView binds the video, index,
 * feed properties and the fragment into the data binding, looks up the child views and clips the
 * player to its rectangle. onViewCreated attaches the view models and adds a global layout
 * listener on the call-to-action view; the listener measures the heights the slide animation uses,
 * then removes itself. When playback starts and the user has not paused, a posted reveal sets the
 * call-to-action text and may start a slide and fade animator set that is built only once.
 * onDestroyView tears down the ad view, listeners, animators and posted callbacks.
 */
package com.velsalin.fireworklibrary.views

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Outline
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.view.children
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.VideoFeedProperties
import com.velsalin.fireworklibrary.databinding.FwPlaybackItemVideoFitBinding
import java.util.Locale

class VideoViewFragment : BaseVideoViewFragment<FwPlaybackItemVideoFitBinding>() {
    // View properties
    private var descriptionContainer: View? = null

    // Animation
    private var ctaOnGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Holds the cta's observer as read in onViewCreated and is used only to add the listener; both
     * removals read cta.viewTreeObserver again instead of using this field.
     */
    private var viewTreeObserver: ViewTreeObserver? = null

    override val layoutId: Int
        get() = R.layout.fw_playback_item_video_fit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before the binding calls below, which use viewDataBinding and rootView as the base
        // class leaves them.
        super.onCreateView(inflater, container, savedInstanceState)
        viewDataBinding?.setVideo(mVideo)
        viewDataBinding?.setIndex(index)
        viewDataBinding?.setFeedProperties(VideoFeedProperties)
        viewDataBinding?.setFragment(this)
        // Applies the variables set above right away instead of waiting for the next frame.
        viewDataBinding?.executePendingBindings()
        // If rootView is null, none of these view fields are assigned, and the later steps skip
        // their work through safe calls.
        rootView?.apply {
            playerView = findViewById(R.id.player_view)
            cta = findViewById(R.id.cta)
            animatedContainer = findViewById(R.id.animated_container)
            descriptionContainer = findViewById(R.id.description_container)
            colorful = findViewById(R.id.colorful)
            light = findViewById(R.id.light)
            bannerContainer = findViewById(R.id.ad_parent_layout)
            captionView = findViewById(R.id.caption)
            revealContainer = findViewById(R.id.reveal_container)
            shareView = findViewById(R.id.share)
            detailInfoLayout = findViewById(R.id.detailInfoLayout)
            volumeButton = findViewById(R.id.volume)
            videoToolsPauseBtn = findViewById(R.id.video_pause)
            emojiGridView = findViewById(R.id.video_chat_emoji)
            chatInputEditText = findViewById(R.id.chat_input)
            starView = findViewById(R.id.live_heart)
            extendToPlayer = findViewById(R.id.extend_to_player)
            backBtn = findViewById(R.id.back_button)
            playerBottomGradient = findViewById(R.id.player_bottom_gradient)
            playerContainerView = findViewById(R.id.outer_parent_layout)
        }

        mVideo.let {
            // Outline clipping needs Lollipop or later; a rectangle the size of the view clips
            // anything the player draws outside its bounds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                playerView?.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRect(0, 0, view.width, view.height)
                    }
                }
                playerView?.clipToOutline = true
            }
        }
        return viewDataBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties the banner hierarchy before the ad view inside it is destroyed and dropped.
        removeChildViewsRecursively(bannerContainer)
        adView?.clearAnimation()
        adView?.destroy()
        adView = null
        // A null token removes every pending callback and message, including a revealControls
        // posted by scheduleRevealControls.
        handler.removeCallbacksAndMessages(null)
        // Still needed because the listener keeps itself registered while animatedContainer is
        // null.
        cta?.viewTreeObserver?.removeOnGlobalLayoutListener(ctaOnGlobalLayoutListener)
        viewDataBinding?.setFragment(null)
        animatorSet?.cancel()
        slideAnimator?.removeAllUpdateListeners()
        alphaAnimator?.removeAllUpdateListeners()
        playerView?.setPlaybackStatusListener(null)
        rootView = null
        revealDisposable?.dispose()
    }

    override fun onPlaybackStart() {
        // Reveal the controls after pending UI events unless the user paused playback
        if (!userPausedPlayback) {
            scheduleRevealControls()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout listener is registered only when both rootView and cta exist.
        rootView?.let { rootView ->
            viewTreeObserver = cta?.viewTreeObserver
            cta?.let { cta ->
                ctaOnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                    onCtaGlobalLayoutListener(cta, rootView)
                }
                viewTreeObserver?.addOnGlobalLayoutListener(ctaOnGlobalLayoutListener)
            }
        }
        viewDataBinding?.setVideoViewModel(videoViewModel)
        // Livestream and chat view models are bound only for a livestream item.
        livestreamId?.let {
            viewDataBinding?.setLivestreamViewModel(livestreamViewModel)
            viewDataBinding?.setChatViewModel(chatViewModel)
        }
        viewDataBinding?.setProductViewModel(productViewModel)
        // Lets LiveData-backed expressions in the layout observe with this fragment's lifecycle.
        viewDataBinding?.setLifecycleOwner(this)
        viewDataBinding?.executePendingBindings()
    }

    /**
     * Animation
     */
    private fun onCtaGlobalLayoutListener(cta: TextView, rootView: View) {
        // Runs on every layout pass until the listener is removed, tagging cta with the
        // lower-cased action type.
        mVideo.actionType?.let { ctaType -> cta.tag = ctaType.lowercase(Locale.getDefault()) }
        // Returning here leaves the listener registered, so it runs again on the next layout pass.
        val animatedContainer = animatedContainer ?: return
        initialMargin = rootView.height
        cta.viewTreeObserver?.removeOnGlobalLayoutListener(ctaOnGlobalLayoutListener)
        this.animatedContainer?.visibility = View.VISIBLE
        playerView?.let {
            // With the status bar shown, root 2000, player 1800 and container 150 give 2000 - 1800
            // + 150 = 350; without it the result is 150. If playerView is null, animatedHeight
            // stays unchanged.
            animatedHeight =
                if (FwSDK.isDisplayStatusBar()) {
                    rootView.height - it.height +
                        animatedContainer.height
                } else {
                    animatedContainer.height
                }
        }
        resetLayout()
    }

    /**
     * The set's duration is applied to both child animators, and the two separate play calls run
     * them together. The slide goes from 0 to animatedHeight after 1000 ms, and the fade goes from
     * 0 to 1 after 1500 ms. animatedHeight is read only when the set is first built.
     */
    fun getOrCreateAnimatorSet(): AnimatorSet? {
        if (animatorSet == null) {
            animatorSet = AnimatorSet().apply {
                duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
                alphaAnimator = ValueAnimator.ofFloat(0f, 1f)
                alphaAnimator?.startDelay = 1500
                alphaAnimator?.addUpdateListener(alphaAnimatorUpdater)
                slideAnimator = ValueAnimator.ofInt(0, animatedHeight)
                slideAnimator?.startDelay = 1000
                slideAnimator?.addUpdateListener(slideAnimatorUpdater)
                play(slideAnimator)
                play(alphaAnimator)
            }
        }
        return animatorSet
    }

    /**
     * Posting runs the reveal after the messages already queued on the handler, not inside the
     * playback callback.
     */
    fun scheduleRevealControls() {
        handler.post {
            revealControls()
        }
    }

    private fun revealControls() {
        revealContainer?.alpha = 1.0F
        shareView?.alpha = 1.0F
        animatedContainer?.alpha = 1.0F

        // A null products list fails the == true check, so the cta is set up only when the list
        // exists and is empty.
        if (mVideo.products?.isEmpty() == true) {
            val ctaType = mVideo.actionType
            if (!ctaType.isNullOrEmpty()) {
                context?.let { context ->
                    cta?.let { cta ->
                        cta.text =
                            when (ctaType.lowercase(Locale.getDefault())) {
                                "view" -> context.getString(R.string.fw_see_more)
                                "buy" -> context.getString(R.string.fw_buy)
                                "book" -> context.getString(R.string.fw_book_now)
                                "download" -> context.getString(R.string.fw_download)
                                else -> ""
                            }
                    }
                }
                // A non-empty translation replaces the mapped label and also sets the spoken
                // description.
                mVideo.actionTypeTranslation?.let { ctaText ->
                    if (ctaText.isNotEmpty()) {
                        cta?.let { cta ->
                            cta.text = ctaText
                            cta.contentDescription =
                                ctaText + getString(R.string.fw_talkback_playback_btn)
                        }
                    }
                }
                // An unmatched type such as "rent" with no translation leaves the text empty, so
                // no animation starts.
                if (!cta?.text.isNullOrEmpty()) {
                    getOrCreateAnimatorSet()?.start()
                }
            }
        }
    }

    /**
     * Works depth first: nested ViewGroups are emptied before their parent calls removeAllViews.
     * The loop only recurses into each child and does not change the parent's own child list while
     * iterating it.
     */
    fun removeChildViewsRecursively(view: ViewGroup?) {
        view?.let { parent ->
            for (child in parent.children) {
                if (child is ViewGroup) {
                    removeChildViewsRecursively(child)
                }
            }
            parent.removeAllViews()
        }
    }
}
