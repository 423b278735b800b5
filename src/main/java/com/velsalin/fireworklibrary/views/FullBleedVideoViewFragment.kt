/*
 * Full-bleed video page that inflates its layout through data binding, binds the video, index,
 * feed properties, fragment and view models, and stores many child views in inherited fields.
 * After the view is created, a one-time global-layout listener on the CTA records
 * animatedContainer's height and the root's height, then calls resetLayout. When playback starts,
 * and only for a video whose product list is non-null and empty, a posted showCtaAfterLoad
 * restores the overlays' alpha, chooses the CTA label and starts the cached reveal animation. The
 * slide animator takes animatedHeight when the set is first built, so the layout callback must run
 * before the first reveal. onDestroyView removes pending posts, the layout listener, bindings and
 * listeners.
 */
package com.velsalin.fireworklibrary.views

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.VideoFeedProperties
import com.velsalin.fireworklibrary.databinding.FwPlaybackItemVideoFullBleedBinding
import java.util.Locale

class FullBleedVideoViewFragment : BaseVideoViewFragment<FwPlaybackItemVideoFullBleedBinding>() {
    var ctaContainer: View? = null

    /**
     * Kept so that onCtaLaidOut and onDestroyView can remove the same listener instance that was
     * added.
     */
    private var ctaOnGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var descriptionContainer: View? = null
    private var viewTreeObserver: ViewTreeObserver? = null

    override val layoutId: Int
        get() = R.layout.fw_playback_item_video_full_bleed

    /**
     * Reveals the call to action
     */
    private fun showCtaAfterLoad() {
        profileContainerView?.alpha = 1f
        revealContainer?.alpha = 1f
        shareView?.alpha = 1f

        val ctaText = mVideo.actionType
        // A null or empty actionType leaves the CTA text as the layout or binding set it, and that
        // text alone then decides whether the animation runs.
        if (ctaText?.isNotEmpty() == true) {
            // Matching ignores case, so "BUY" gets the buy label. An unknown type such as
            // "subscribe" yields an empty label, which turns the animation off below.
            context?.let { context ->
                cta?.text = when (ctaText.lowercase(Locale.getDefault())) {
                    "download" -> context.getString(R.string.fw_download)
                    "buy" -> context.getString(R.string.fw_buy)
                    "book" -> context.getString(R.string.fw_book_now)
                    "view" -> context.getString(R.string.fw_see_more)
                    else -> ""
                }
            }

            // A non-empty translation overrides the mapped label and also sets the spoken
            // description to the translation followed by the talkback suffix.
            mVideo.actionTypeTranslation?.let {
                if (it.isNotEmpty()) {
                    cta?.text = it
                    cta?.contentDescription =
                        "$it${getString(R.string.fw_talkback_playback_btn)}"
                }
            }
        }
        // The flag counts only on the first call, because createCtaAnimatorSet caches the set. A
        // set first built without animation stays empty.
        createCtaAnimatorSet(!cta?.text.isNullOrEmpty())?.start()
    }

    /**
     * Show the profile view once the video is no longer loading
     */
    private fun onLoadingChanged(isLoading: Boolean) {
        if (!isLoading) {
            // Cancelling first keeps a running fade from lowering the alpha again after it is
            // forced to 1. A true value changes nothing.
            fadeOutAnimator?.cancel()
            profileContainerView?.visibility = View.VISIBLE
            profileContainerView?.alpha = 1f
        }
    }

    private fun onCtaLaidOut(ctaView: TextView, root: View) {
        mVideo.actionType?.let {
            ctaView.tag = it.lowercase(Locale.getDefault())
        }
        // The listener is removed only in this branch. While animatedContainer is null it keeps
        // running on each layout pass, although the tag is already set.
        animatedContainer?.let {
            animatedHeight = it.height
            initialMargin = root.height
            ctaView.viewTreeObserver?.removeOnGlobalLayoutListener(ctaOnGlobalLayoutListener)
            animatedContainer?.visibility = View.VISIBLE
            resetLayout()
        }
    }

    override fun onPlaybackStart() {
        scheduleCtaReveal()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base call's return value is ignored. The code below reads viewDataBinding and
        // rootView after it, and returns null if the binding is null.
        super.onCreateView(inflater, container, savedInstanceState)

        viewDataBinding?.setVideo(mVideo)
        viewDataBinding?.setIndex(index)
        viewDataBinding?.setFeedProperties(VideoFeedProperties)
        viewDataBinding?.setFragment(this)

        rootView?.apply {
            playerView = findViewById(R.id.player_view)
            ctaContainer = findViewById(R.id.cta_container)
            cta = findViewById(R.id.cta)
            animatedContainer = findViewById(R.id.animated_container)
            descriptionContainer = findViewById(R.id.description_container)

            colorful = findViewById(R.id.colorful)
            light = findViewById(R.id.light)

            // ad banner container
            bannerContainer = findViewById(R.id.ad_parent_layout)
            captionView = findViewById(R.id.caption)
            profileContainerView = findViewById(R.id.profile_back_container)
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

            playerContainerView = this.findViewById(R.id.outer_parent_layout)
        }

        return viewDataBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A null token clears every pending post on this handler, including a queued
        // showCtaAfterLoad, so it cannot run after the views are released.
        handler.removeCallbacksAndMessages(null)
        cta?.viewTreeObserver?.removeOnGlobalLayoutListener(ctaOnGlobalLayoutListener)
        viewDataBinding?.setFragment(null)
        animatorSet?.cancel()
        slideAnimator?.addUpdateListener(null)
        alphaAnimator?.addUpdateListener(null)
        fadeOutAnimator?.addUpdateListener(null)
        playerView?.setPlaybackStatusListener(null)
        bannerContainer?.removeAllViews()
        adView = null
        rootView = null
        revealDisposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootView?.let { root ->
            viewTreeObserver = cta?.viewTreeObserver
            // The layout listener is registered only when both the root and the CTA views were
            // found.
            cta?.let {
                ctaOnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                    onCtaLaidOut(it, root)
                }
                viewTreeObserver?.addOnGlobalLayoutListener(ctaOnGlobalLayoutListener)
            }
        }

        viewDataBinding?.setVideoViewModel(videoViewModel)
        // Livestream and chat view models are bound only for livestream content. Other videos
        // leave those binding variables unset.
        if (livestreamId != null) {
            viewDataBinding?.setLivestreamViewModel(livestreamViewModel)
            viewDataBinding?.setChatViewModel(chatViewModel)
        }
        viewDataBinding?.setProductViewModel(productViewModel)
        viewDataBinding?.lifecycleOwner = this
        // This applies the bound values at once instead of at the next frame.
        viewDataBinding?.executePendingBindings()
        // Observing with viewLifecycleOwner ends the observation when the view is destroyed.
        videoViewModel.loading.observe(viewLifecycleOwner) {
            onLoadingChanged(it)
        }
    }

    /**
     * Builds the set once and returns that same instance on later calls, or null only if the set
     * was never built. The set's duration also applies to its child animators.
     */
    fun createCtaAnimatorSet(enableCTAanimation: Boolean): AnimatorSet? {
        if (animatorSet == null) {
            animatorSet = AnimatorSet().apply {
                duration =
                    resources.getInteger(android.R.integer.config_mediumAnimTime)
                        .toLong()
                if (enableCTAanimation) {
                    alphaAnimator =
                        ValueAnimator.ofFloat(0f, 1f).apply {
                            // Both children are played from the set's start, so the slide begins
                            // 1000 ms in and the fade 500 ms after it.
                            startDelay = 1500L
                            addUpdateListener(alphaAnimatorUpdater)
                        }
                    slideAnimator =
                        ValueAnimator.ofInt(0, animatedHeight).apply {
                            startDelay = 1_000L
                            addUpdateListener(slideAnimatorUpdater)
                        }
                    play(slideAnimator)
                    play(alphaAnimator)
                }
            }
        }
        return animatorSet
    }

    fun scheduleCtaReveal() {
        // A null product list also skips the reveal, as does a non-empty one. The post runs later
        // and can be dropped by onDestroyView.
        if (mVideo.products?.isEmpty() == true) {
            handler.post { showCtaAfterLoad() }
        }
    }
}
