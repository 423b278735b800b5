package com.velsalin.fireworklibrary.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velsalin.fireworklibrary.AdTag
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.VideoPlayerProperties
import com.velsalin.fireworklibrary.models.AdModel
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.views.AdContainerFragment
import com.velsalin.fireworklibrary.views.FullBleedVideoViewFragment
import com.velsalin.fireworklibrary.views.VideoNotAvailableFragment
import com.velsalin.fireworklibrary.views.VideoViewFragment
import hi.e_2
import ui.b_2
import up.AdType

class PlaybackAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    var videoList = ArrayList<Video>()
    private var prerollPos = 0
    var displayAd = false
    private var currentAd: AdModel? = null
    var feedId: Int = 0
    private var adVideo: Video? = null
    private var nativeAd: e_2? = null
    private var rewardedAd: b_2? = null
    var feedOver = false
    var embedInstance: EmbedInstance? = null
    var currentVideo = -1


    fun addVideos(videos: List<Video>) {
        videoList.addAll(videos)
        notifyDataSetChanged()
    }

    /**
     * Returns true only when the embed config has a non-empty "preroll" entry whose first tag
     * yields an IMA ad model.
     */
    fun showPreroll(pos: Int): Boolean {
        prerollPos = pos

        embedInstance?.g()?.b()?.let {
            val preroll = it["preroll"]
            if (preroll != null && preroll.a().isNotEmpty()) {
                val imaAd =
                    FwSDK.createImaAdModel((preroll.a()[0] as AdTag).e())
                if (imaAd != null) {
                    showAd(imaAd)
                    // Cleared after showAd, so for IMA only the page at prerollPos shows the ad
                    // (see shouldDisplayAd).
                    displayAd = false
                    return true
                }
            }
        }
        return false
    }

    fun releaseAds() {
        // Called before the reference is dropped.
        nativeAd?.a()
        nativeAd = null
        rewardedAd = null
        adVideo = null
    }

    /**
     * IMA ads stick to the preroll position even when displayAd is false. Other ad types depend
     * only on displayAd.
     */
    fun shouldDisplayAd(pos: Int): Boolean {
        return if (currentAd?.a() == AdType.IMA_AD) {
            prerollPos == pos || displayAd
        } else
            displayAd
    }

    fun showAd(ad: AdModel) {
        displayAd = true
        currentAd = ad
    }

    /**
     * The ad video is paired with a synthetic VIDEO_AD model, so the container builds a video ad
     * page.
     */
    fun showVideoAd(ad: Video) {
        displayAd = true
        currentAd = AdModel(AdType.VIDEO_AD)
        adVideo = ad
    }

    override fun getItemCount(): Int {
        return videoList.size
    }

    override fun createFragment(position: Int): Fragment {
        // Ad state is consumed by the first page created while it is set, not tied to one fixed
        // position.
        val showAd = shouldDisplayAd(position)
        return if (showAd) {
            // show ad
            AdContainerFragment().apply {
                val video = videoList[position]
                configure(0, position, video, embedInstance, currentAd, adVideo)
                displayAd = false
                retainInstance = false
                adVideo = null
                currentAd = null
            }
        } else {
            // An in-range video whose i() is null gets a placeholder page instead of a player.
            if (videoList.size > position && videoList[position]?.i() == null)
                VideoNotAvailableFragment()
            else {
                val result =
                    if (VideoPlayerProperties.fullScreenPlayer) {
                        FullBleedVideoViewFragment()
                    } else {
                        VideoViewFragment()
                    }

                // The player gets only the feed id and index, not the Video itself.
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
