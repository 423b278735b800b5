/*
 * Layout that, on each touch down while a view in its Activity has focus, clears that focus and
 * hides the soft keyboard, unless the touch lands on the video tools, a visible edit-name dialog
 * or the username view. Every touch is still passed on to the children afterwards.
 */
package com.velsalin.fireworklibrary.views

import android.app.Activity
import android.content.Context
import android.os.IBinder
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.velsalin.fireworklibrary.R

class VideoViewDecorateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    override
    fun dispatchTouchEvent(me: MotionEvent): Boolean {
        if (me.action == MotionEvent.ACTION_DOWN) {
            (context as? Activity)?.let {
                val v = it.currentFocus

                if (v != null) {
                    val videoTools = findViewById<LinearLayout>(R.id.video_tools)
                    val editNameDialog = findViewById<ConstraintLayout>(R.id.edit_name_dialog)
                    val username = findViewById<TextView>(R.id.username)

                    if (isTouchInside(videoTools, me) ||
                        (editNameDialog?.visibility == View.VISIBLE && isTouchInside(editNameDialog, me)) ||
                        isTouchInside(username, me)) {
                        return super.dispatchTouchEvent(me)
                    }
                    // Making the focused view non-focusable drops its focus before the keyboard is
                    // hidden.
                    v.isFocusable = false
                    v.isFocusableInTouchMode = true
                    hideKeyboard(v.windowToken)
                }


            }
        }
        return super.dispatchTouchEvent(me)
    }

    fun hideKeyboard(windowToken: IBinder?) {
        windowToken?.let {
            val mgr = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            mgr.hideSoftInputFromWindow(it, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Compares raw screen coordinates with the view's on-screen rectangle, edges included; a view
     * at (100, 200) sized 50×40 accepts x 100 to 150 and y 200 to 240. A null view gives false,
     * and ev must not be null.
     */
    fun isTouchInside(v: View?, ev: MotionEvent?): Boolean {
        if ( v == null) return false
        val location = intArrayOf(0, 0)
        v.getLocationOnScreen(location)
        val viewX: Int = location[0]
        val viewY: Int = location[1]

        // point is inside view bounds
        return if (ev!!.rawX < viewX || ev.rawX > viewX + v.width ||
            ev.rawY < viewY || ev.rawY > viewY + v.height
        ) {
            false
        } else {
            true
        }
    }
}
