package com.velsalin.fireworklibrary.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2

class FireworkViewPagerContainer(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    val viewPager: ViewPager2
    private var isVertical: Boolean = false

    var swipeEnabled: Boolean = true
        // The pager itself ignores drags while paging is off; taps still reach its pages.
        set(value) { field = value; viewPager.isUserInputEnabled = value }

    init {
        // The pager is built from the same XML attributes as this container.
        viewPager = ViewPager2(context, attrs)
        addView(viewPager)
        swipeEnabled = true
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (swipeEnabled) {
            if (isVertical) {
                // Swap the axes for the check, then swap them back on the same event
                super.onInterceptTouchEvent(event.toVerticalMotionEvent(this)).also {
                    event.toVerticalMotionEvent(this)
                }
            } else {
                super.onInterceptTouchEvent(event)
            }
        } else {
            // With paging disabled, touches are neither intercepted nor handled here.
            false
        }
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (swipeEnabled) {
            if (isVertical) {
                // The swapped coordinates are left on the event here.
                super.onTouchEvent(event.toVerticalMotionEvent(this))
            } else {
                super.onTouchEvent(event)
            }
        } else {
            false
        }
    }

    fun setPagingEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }

    fun setOrientation(orientation: Int) {
        // Other values change nothing. Switching back to 1 keeps the pager paging vertically.
        when (orientation) {
            1 -> isVertical = false
            2 -> {
                isVertical = true
                // The pager pages vertically itself; the swapped events above never reach it.
                viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
            }
        }
    }
}
