/*
 * Inflates one ViewPager page per video. Each page gets a random opaque background colour and,
 * when the layout has a first child, a playback listener that does nothing. The inflated layout
 * serves as both the page view and the key returned from instantiateItem, which is why
 * isViewFromObject compares the view to the key.
 */
package com.velsalin.fireworklibrary.adapters

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.views.VideoView
import java.util.Random

class PlaybackViewAdapter(context: Context, videoList: ArrayList<Video>) : PagerAdapter() {

    /**
     * Must be assigned before instantiateItem() or getCount() run, or access throws.
     */
    private lateinit var videoList: ArrayList<Video>
    private lateinit var context: Context
    private var currentVideo: Int = 0
    private var embedInstance: EmbedInstance? = null
    /**
     * The lateinit fields are filled from the constructor parameters at once.
     */
    init { this.videoList = videoList; this.context = context }
    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }


    override fun instantiateItem(collection: ViewGroup, i: Int): Any {
        val videoMetaData = videoList.get(i)
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(
            R.layout.fw_playbackview_item, collection, false
        ) as ViewGroup
        layout.setBackground(ColorDrawable(randomColor()))

        // The first child is cast to VideoView; an empty layout gives null and no listener is set.
        val videoView = if (layout.childCount > 0) layout.getChildAt(0) as VideoView else null
        videoView?.setPlaybackStatusListener(object :
            VideoView.VideoPlaybackStatusListener {
            override fun onPositionChanged(position: Long) {
            }

            override fun onPause() {
            }

            override fun onPlay() {
            }

            override fun onSeeked(position: Long) {
            }

            override fun onStopped() {
            }
        })
        // The page is attached here and removed again in destroyItem().
        collection.addView(layout)
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The key is the layout itself, so it is removed directly.
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return videoList.size
    }

    /**
     * The alpha byte is forced to 0xff, and each colour channel comes from nextInt(255), which is
     * 0 to 254. For example, 254, 0 and 10 give 0xFFFE000A.
     */
    fun randomColor(): Int {
        // A new Random is created on every call.
        val rnd = Random()
        return 0xff000000.toInt() or (rnd.nextInt(255) shl 16) or (rnd.nextInt(255) shl 8) or rnd.nextInt(
            255
        )
    }
}
