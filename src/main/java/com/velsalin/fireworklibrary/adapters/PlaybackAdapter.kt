/*
 * Feeds a ViewPager2 with a growing list of videos and can turn one page into an ad page. Callers
 * arm an ad with showAd, showVideoAd or showPreroll. The next createFragment for which
 * shouldDisplayAd is true builds an AdContainerFragment from the pending ad and then clears the
 * pending state, so each armed ad fills one page. Other positions get a player fragment that
 * receives only the feed id and index through its arguments, or a placeholder when the video has
 * no URL. releaseAds drops the ad objects the adapter holds.
 */
package com.velsalin.fireworklibrary.adapters

import android.os.Bundle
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
import com.velsalin.fireworklibrary.views.FullBleedVideoViewFragment
import com.velsalin.fireworklibrary.views.VideoNotAvailableFragment
import com.velsalin.fireworklibrary.views.VideoViewFragment
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import ads.AdType

class PlaybackAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    var videoList = ArrayList<Video>()
    /**
     * The position where an armed IMA ad is shown even when displayAd is false.
     */
    private var prerollPos = 0
    var displayAd = false
    private var currentAd: AdModel? = null
    var feedId: Int = 0
    private var adVideo: Video? = null
    private var nativeAd: NativeAd? = null
    private var rewardedAd: RewardedAd? = null
    var feedOver = false
    var embedInstance: EmbedInstance? = null
    var currentVideo = -1


    fun addVideos(videos: List<Video>) {
        videoList.addAll(videos)
        // Every page is rebound, although the videos are only appended.
        notifyDataSetChanged()
    }

    /**
     * Only the first "preroll" placement is used. prerollPos is updated even when no IMA model is
     * built and false is returned.
     */
    fun showPreroll(pos: Int): Boolean {
        prerollPos = pos

        embedInstance?.adPlacements?.let {
            val preroll = it["preroll"]
            if (preroll != null && preroll.isNotEmpty()) {
                val imaAd =
                    FwSDK.createImaAdModel(preroll[0].imaAdUnit)
                if (imaAd != null) {
                    showAd(imaAd)
                    // Cleared so that the IMA ad is tied to prerollPos only: after showPreroll(3),
                    // createFragment(2) gives a video and createFragment(3) gives the ad.
                    displayAd = false
                    return true
                }
            }
        }
        return false
    }

    fun releaseAds() {
        // The native ad is destroyed before its reference is dropped.
        nativeAd?.destroy()
        nativeAd = null
        rewardedAd = null
        adVideo = null
    }

    fun shouldDisplayAd(pos: Int): Boolean {
        // An IMA ad shows at prerollPos or whenever armed; any other ad type shows only while
        // displayAd is true.
        return if (currentAd?.adType == AdType.IMA_AD) {
            prerollPos == pos || displayAd
        } else
            displayAd
    }

    fun showAd(ad: AdModel) {
        displayAd = true
        currentAd = ad
    }

    fun showVideoAd(ad: Video) {
        displayAd = true
        // Wrapped as a VIDEO_AD model so that AdPagerAdapter takes its video-ad branch with
        // adVideo.
        currentAd = AdModel(AdType.VIDEO_AD)
        adVideo = ad
    }

    override fun getItemCount(): Int {
        return videoList.size
    }

    override fun createFragment(position: Int): Fragment {
        val showAd = shouldDisplayAd(position)
        return if (showAd) {
            // show ad
            AdContainerFragment().apply {
                val video = videoList[position]
                // The pending ad and ad video are passed on here, before the adapter's fields are
                // reset below.
                configure(0, position, video, embedInstance, currentAd, adVideo)
                // The adapter's own fields are reset, so the next page created is an ordinary
                // video unless another ad is armed.
                this@PlaybackAdapter.displayAd = false
                retainInstance = false
                this@PlaybackAdapter.adVideo = null
                this@PlaybackAdapter.currentAd = null
            }
        } else {
            // An in-range video whose videoUrl is null gets a placeholder page instead of a player.
            if (videoList.size > position && videoList[position]?.videoUrl == null)
                VideoNotAvailableFragment()
            else {
                val result =
                    if (VideoPlayerProperties.fullScreenPlayer) {
                        FullBleedVideoViewFragment()
                    } else {
                        VideoViewFragment()
                    }

                // The player gets no Video object, only the feed id and this position.
                val args = Bundle().apply {
                    putInt("feed_id", feedId)
                    putInt("index", position)
                }
                result.arguments = args
                result
            }
        }
    }
}
