/*
 * Builds a pager of one or two pages that puts an ad page in front of a video page. createFragment
 * picks the pages from `pages` and from the ad type taken out of currentAd: with one page only the
 * video is shown, and with two, position 0 is the ad and position 1 is the video.
 * VideoPlayerProperties.fullScreenPlayer decides which player fragment class is used for both the
 * video page and a video ad. The IMA branch reads FwSDK.imaVideoAd when the page is created and
 * turns off swiping on the container fragment.
 */
package com.velsalin.fireworklibrary.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.VideoPlayerProperties
import com.velsalin.fireworklibrary.models.AdModel
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.views.AdContainerFragment
import com.velsalin.fireworklibrary.views.AdmobFragment
import com.velsalin.fireworklibrary.views.FullBleedVideoViewFragment
import com.velsalin.fireworklibrary.views.ImaViewFragment
import com.velsalin.fireworklibrary.views.VideoViewFragment
import ads.AdType

class AdPagerAdapter(
    private val containerFragment: AdContainerFragment,
    private val skipListener: ImaViewFragment.SkipImaListener,
    private val videoPos: Int,
    val video: Video,
    val embedInstance: EmbedInstance?,
    currentAd: AdModel?,
    private val videoAd: Video?,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Read once at construction; a null currentAd or a null type sends page 0 down the Admob
     * branch.
     */
    private var adType: AdType? = currentAd?.adType
    private var adVideo: Video? = null
    /**
     * With 2, position 0 is the ad and position 1 is the video; with 1, every position gets the
     * video page.
     */
    var pages = 2

    fun createVideoFragment(): Fragment {
        val fragment = if (VideoPlayerProperties.fullScreenPlayer) {
            FullBleedVideoViewFragment()
        } else {
            VideoViewFragment()
        }

        fragment.setVideo(video, videoPos, embedInstance)
        return fragment
    }

    /**
     * With a null ad the player fragment is returned without any video set on it.
     */
    fun createVideoAdFragment(ad: Video?): Fragment {
        val fragment = if (VideoPlayerProperties.fullScreenPlayer) {
            FullBleedVideoViewFragment()
        } else {
            VideoViewFragment()
        }

        if (ad != null)
            fragment.setVideo(ad, videoPos, embedInstance)
        return fragment
    }

    fun createAdmobFragment(): AdmobFragment {
        return AdmobFragment(adType, video.encodedId).apply {
            retainInstance = false
        }
    }

    fun createImaFragment(): ImaViewFragment {
        return ImaViewFragment().apply {
            // The IMA ad is whatever FwSDK holds when this page is built; if it is null, no video
            // info is given to the fragment.
            adVideo = FwSDK.imaVideoAd
            if (adVideo != null)
                this.setVideoInfo(adVideo!!, video.encodedId, embedInstance)
            this.retainInstance = false
            this.setSkipImaListener(skipListener)
            // Swiping on the container is turned off as the IMA page is built, before it is shown.
            containerFragment.disableSwipe()
        }
    }

    override fun getItemCount(): Int {
        return pages
    }

    override fun createFragment(position: Int): Fragment {
        if (pages == 1) {
            return createVideoFragment()
        } else {
            return if (position == 0) {
                // IMA_AD and VIDEO_AD have their own fragments; every other value, including null,
                // gets an Admob page.
                when (adType) {
                    AdType.IMA_AD -> createImaFragment()
                    AdType.VIDEO_AD -> createVideoAdFragment(videoAd)
                    else -> createAdmobFragment()
                }
            } else {
                createVideoFragment()
            }
        }
    }
}
