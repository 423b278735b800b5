/*
 * Shows a "video not available" screen whose back view acts like the device back key for the host
 * activity.
 */
package com.velsalin.fireworklibrary.views

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.velsalin.fireworklibrary.R

class VideoNotAvailableFragment: Fragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fw_fragment_video_not_available, container, false).apply {
            findViewById<View>(R.id.back).setOnClickListener {
                // Sends both DOWN and UP so the activity sees a complete back press;
                // requireActivity throws if the fragment is not attached.
                requireActivity().let{
                    it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                    it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
                }
            }
        }
    }
}
