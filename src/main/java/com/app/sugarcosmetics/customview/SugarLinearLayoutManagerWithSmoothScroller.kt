/*
 * Vertical layout manager whose smooth scroll builds a new LinearSmoothScroller on each call and
 * starts it at the requested position.
 */
package com.app.sugarcosmetics.customview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/** A vertical list whose smoothScrollToPosition brings the item to the top of the list. */
class SugarLinearLayoutManagerWithSmoothScroller(context: Context) :
    LinearLayoutManager(context, VERTICAL, false) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            // SNAP_TO_START puts the target's top at the list's top. Without it the snap follows
            // the scroll direction, so an item further down would stop at the bottom.
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
