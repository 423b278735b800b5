/*
 * A SwipeRefreshLayout that leaves touches alone unless its attached RecyclerView shows item 0
 * fully. Even then, it gives up sideways drags so that horizontal scrolling inside the list keeps
 * working.
 */
package com.app.sugarcosmetics.sugar_customs

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SugarSwipeRefreshLayout(context: Context?, attrs: AttributeSet?) : SwipeRefreshLayout(context!!, attrs) {
    private var recyclerView: RecyclerView? = null
    /**
     * The system touch slop for this device, in pixels, read once in init.
     */
    private val mTouchSlop: Int
    private var mPrevX = 0f

    fun addRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
    }

    /**
     * addRecyclerView must be called first, with a list backed by a LinearLayoutManager. The
     * refresh gesture is intercepted only while findFirstCompletelyVisibleItemPosition() returns 0.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val canScrollUp = (recyclerView?.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0
        println("Visible : " + canScrollUp)
        if (canScrollUp) {
            when (event.action) {
                // Records where the press started, so that later moves can be measured against it.
                MotionEvent.ACTION_DOWN -> mPrevX = MotionEvent.obtain(event).x
                MotionEvent.ACTION_MOVE -> {
                    val eventX = event.x
                    val xDiff = Math.abs(eventX - mPrevX)
                    // For example, with a slop of 16 and a sideways move of 20 px, the layout
                    // returns false and the child keeps the gesture.
                    if (xDiff > mTouchSlop) {
                        return false
                    }
                }
            }
            return super.onInterceptTouchEvent(event)
        }
        // When the first item is not fully visible, nothing is intercepted, so the list scrolls
        // instead of refreshing.
        return false
    }

    init {
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }
}
