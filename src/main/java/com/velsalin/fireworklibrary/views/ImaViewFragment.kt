/*
 * Hosts an IMA ad player for one video and decides when the owner should move past it. The owner
 * calls setSkipImaListener and setVideoInfo before the view is built, because onCreateView hands
 * the stored video to the ImaVideoView with this fragment as its ad event listener. Once the
 * now-playing stream reports data for the same video id, a coroutine waits TIMEOUT_IMA and
 * requests a skip unless the ad has loaded or failed by then. Ad errors, skips and endings request
 * a skip at once.
 */
package com.velsalin.fireworklibrary.views

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import io.reactivex.disposables.Disposable
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.databinding.FwFragmentImaViewBinding
import com.velsalin.fireworklibrary.models.NowPlayingEvent
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworkplayer.FireworkExoPlayer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ImaViewFragment : Fragment(), CoroutineScope, FireworkExoPlayer.AdEventListener {

    lateinit var binding: FwFragmentImaViewBinding

    interface SkipImaListener {
        fun onSkipImaRequested()
    }

    private var skipImaListener: SkipImaListener? = null
    private var playerView: ImaVideoView? = null
    private var rootView: View? = null
    private val parentJob = Job()
    private var mVideo: Video? = null
    private var embedInstance: EmbedInstance? = null
    private var adLoaded = false
    private var errorReported = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Milliseconds to wait for onAdLoaded or onAdError after the matching now-playing event before
     * asking the owner to skip.
     */
    private val TIMEOUT_IMA: Long = 5000
    private var disposable: Disposable? = null
    private var videoId: String? = null

    /**
     * Launched work runs on the main thread under parentJob. cancelChildren stops that work but
     * leaves parentJob active, so a later view can still launch.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + parentJob

    fun setSkipImaListener(skipImaListener: SkipImaListener) {
        this.skipImaListener = skipImaListener
    }

    fun setVideoInfo(video: Video, videoId: String, embedInstance: EmbedInstance?) {
        mVideo = video
        this.videoId = videoId
        this.embedInstance = embedInstance
    }

    /**
     * Requests a skip only if neither flag is set when the delay ends. For example, an ad that
     * loads at 3000 ms sets adLoaded, so the check at 5000 ms does nothing.
     */
    private suspend fun timeoutImaLoading(timeout: Long) {
        delay(timeout)
        if (errorReported || adLoaded) {
            // has error reported or ad is loaded, do nothing
        } else {
            skipImaListener?.onSkipImaRequested()
        }
    }

    override fun onAdLoaded() {
        adLoaded = true
        playerView?.autoPlayIfVisible()
    }

    override fun onAdError() {
        // Marking the error keeps the still-running timeout from sending a second skip request.
        errorReported = true
        skipImaListener?.onSkipImaRequested()
    }

    override fun onAdSkipped() {
        skipImaListener?.onSkipImaRequested()
    }

    override fun onAdEnded() {
        skipImaListener?.onSkipImaRequested()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fw_fragment_ima_view, container, false)
        binding.executePendingBindings()
        rootView = binding.root
        if (rootView != null)
            playerView = rootView!!.findViewById(R.id.imaVideoView)
        // Only a video stored by setVideoInfo before this point reaches the player.
        mVideo?.let {
            playerView?.setVideo(it, this)
        }
        return rootView
    }

    override fun onDestroy() {
        skipImaListener = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Cancelling the job's children comes first, so no skip request reaches the owner once
        // the view is going away. The listener is kept for a recreated view.
        parentJob.cancelChildren()
        handler.removeCallbacksAndMessages(null)
        binding.setEventHandler(null)
        playerView?.clearImaAdListener()
        playerView = null
        rootView = null
        disposable?.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sees every now-playing event but acts only on the first one for this videoId that
        // carries data.
        disposable = FwSDK.nowPlayingDataModel.eventObservable.subscribe { event: NowPlayingEvent ->
            if (event.videoId == videoId) {
                if (event.data != null) {
                    // Runs on Dispatchers.Main under parentJob, so cancelling parentJob's children
                    // in onDestroyView drops a pending timeout before it can request a skip.
                    launch {
                        timeoutImaLoading(TIMEOUT_IMA)
                    }
                    embedInstance?.updateStatus(0)
                    // Disposing here means later matching events cannot start another timeout.
                    disposable?.dispose()
                }
            }
        }
    }
}
