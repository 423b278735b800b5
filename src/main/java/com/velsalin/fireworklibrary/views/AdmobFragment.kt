package com.velsalin.fireworklibrary.views

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import ads.AdType

/**
 * The ad pager's page for an AdMob native or rewarded ad, shown before the video [encodedId].
 * AdMob is a stand-in here (stubs/android) that serves no ad, so the page is a plain dark frame
 * that the viewer swipes past to the video. A fragment manager re-creates it without either value.
 */
class AdmobFragment(val adType: AdType? = null, val encodedId: String = "") : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { setBackgroundColor(Color.BLACK) }
}
