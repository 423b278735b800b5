/*
 * Measures how long a lifecycle owner stays started and logs that duration to AnalyticsTracker2
 * under eventName on each ON_STOP. Each ON_START resets startTime, so the value logged is whole
 * seconds since the latest start, truncated, e.g. 2,900 ms logs as 0 and 12,400 ms as 12.
 */
package com.app.sugarcosmetics.sugar_customs

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import java.util.Calendar
import java.util.concurrent.TimeUnit

import analytics.AnalyticsTracker2

class SugarInteractionTimerObserver(
    val eventName: String,
    val context: Context
) : LifecycleObserver {
    var endTime = 0L
    var startTime = 0L

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        startTime = Calendar.getInstance().timeInMillis
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        endTime = Calendar.getInstance().timeInMillis
        val toSeconds = TimeUnit.MILLISECONDS.toSeconds(endTime - startTime)
        AnalyticsTracker2.logEvent(eventName,"$toSeconds\tseconds",context)
    }
}
