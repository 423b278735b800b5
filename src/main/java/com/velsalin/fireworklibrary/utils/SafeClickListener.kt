/*
 * Wraps a click callback so that clicks arriving too soon after the last accepted one are ignored.
 */
package com.velsalin.fireworklibrary.utils

import android.os.SystemClock
import android.view.View

class SafeClickListener(onSafeCLick: (View) -> Unit) : View.OnClickListener {
    private var defaultInterval: Int = 0
    private lateinit var onSafeCLick: (View) -> Unit
    init { this.onSafeCLick = onSafeCLick }
    private var lastTimeClicked: Long = 0

    override fun onClick(v: View) {
        // Time is measured with the monotonic elapsedRealtime clock. Only accepted clicks update
        // lastTimeClicked, so dropped clicks do not extend the wait.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }

}
