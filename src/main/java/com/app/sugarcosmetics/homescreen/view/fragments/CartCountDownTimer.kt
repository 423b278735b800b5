/*
 * Hides the home fragment's cart snackbar once the countdown ends, then ties the streaming
 * button's visibility to the fragment's loading state. Ticks do nothing; only the finish acts, and
 * only while the fragment still has a view.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.CountDownTimer
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.app.sugarcosmetics.R

class CartCountDownTimer(private val fragment: HomeFragment_V2) : CountDownTimer(3500, 1000) {
    override fun onTick(millisUntilFinished: Long) {}
    override fun onFinish() {
        // The fragment's view may already be gone when the timer ends
        val customSnackbar =
            fragment.view?.findViewById<ConstraintLayout>(R.id.custom_snackbar)
        if (customSnackbar != null) {
            fragment.hideWithAnimation(customSnackbar)
            // The button shows while loading is true and hides otherwise, for each value emitted
            // while the view lifecycle is active.
            fragment.loadingLiveData?.observe(fragment.viewLifecycleOwner) { isLoading ->
                val fabStreamingC =
                    fragment.requireView().findViewById<FloatingActionButton>(R.id.fab_streaming)
                fabStreamingC.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
        }
    }
}
