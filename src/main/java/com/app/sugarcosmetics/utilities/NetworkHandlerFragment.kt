/*
 * Shows a no-internet screen whose retry button blinks and passes taps on to a listener supplied
 * by the host. The animator and the button wiring exist only after onCreateView runs. Taps that
 * come too soon after the last handled one are dropped.
 */
package com.app.sugarcosmetics.utilities

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment

import com.app.sugarcosmetics.R

class NetworkHandlerFragment : Fragment(){
    var onClickListener: OnRetryClickListener? = null
        private set
    /**
     * Loaded in onCreateView and aimed at the retry button, so it stays null until the view is
     * created.
     */
    var retryAnimator: ObjectAnimator? = null
        private set
    /**
     * Holds the elapsedRealtime in milliseconds of the last tap that was passed on. It starts at
     * 0, so the first tap passes the check.
     */
    var lastClickTime = 0L

    companion object {
        fun newInstance(): NetworkHandlerFragment {
            return NetworkHandlerFragment()
        }
    }

    fun setOnRetryClickListener(onClickListener: OnRetryClickListener) {
        this.onClickListener = onClickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View {
        val view = inflater.inflate(R.layout.fragment_no_internet, container, false)
        // Throws if the inflated layout has no button_retry.
        view.findViewById<AppCompatButton>(R.id.button_retry)!!.setOnClickListener(clickListener)
        // Throws ClassCastException if anim_blink inflates to an Animator type other than
        // ObjectAnimator.
        retryAnimator = AnimatorInflater.loadAnimator(activity, R.animator.anim_blink) as ObjectAnimator
        retryAnimator?.target = view.findViewById<AppCompatButton>(R.id.button_retry)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    public interface OnRetryClickListener {
        fun onClick(v: View?)
    }

    private val clickListener = object : View.OnClickListener {
        // Locks on the anonymous listener object, so taps are handled one at a time.
        @Synchronized
        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.button_retry -> {
                    // The blink starts before the time check, so even ignored taps animate.
                    retryAnimator?.start()
                    val current = SystemClock.elapsedRealtime()

                    // Taps within 10 ms of the last handled one are ignored
                    if (current - lastClickTime < 10) {
                        return
                    }
                    lastClickTime = SystemClock.elapsedRealtime()

                    // Ready to handle click event
                    onClickListener?.onClick(view)
                }
            }
        }
    }
}
