/*
 * Builder collects a target view and up to three listeners, and register() wires them to a
 * GestureDetector set as the view's touch listener. Each listener may be null, which makes its
 * gesture do nothing. A null target makes register() return without doing anything. register()
 * replaces any touch listener the view already had.
 */
package zoom

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.gesture.ImageDoubleTapListener
import app.gesture.ImageLongPressListener
import app.gesture.ImageTapListener

/**
 * Watches an image's touches and tells the listeners of a tap, double tap or long press on it:
 * ImageZoom.Builder(context).target(image).tapListener(..).doubleTapListener(..).longPressListener(..).register().
 */
object ImageZoom {
    class Builder(private val context: Context) {
        private var target: View? = null
        private var tap: ImageTapListener? = null
        private var doubleTap: ImageDoubleTapListener? = null
        private var longPress: ImageLongPressListener? = null

        fun target(view: View?) = apply { target = view }
        fun tapListener(listener: ImageTapListener?) = apply { tap = listener }
        fun doubleTapListener(listener: ImageDoubleTapListener?) = apply { doubleTap = listener }
        fun longPressListener(listener: ImageLongPressListener?) = apply { longPress = listener }

        @SuppressLint("ClickableViewAccessibility")
        fun register() {
            val view = target ?: return
            val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                // Returning true claims the gesture. Without it the view gets no later events of
                // the touch, so no tap, double tap or long press would be reported.
                override fun onDown(e: MotionEvent): Boolean = true
                // Fires only after the double-tap timeout passes with no second tap, so a double
                // tap never also reports a single tap.
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    tap?.onTap(view)
                    return true
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    doubleTap?.onDoubleTap(view)
                    return true
                }

                override fun onLongPress(e: MotionEvent) {
                    longPress?.onLongPress(view)
                }
            })
            // The detector's result is returned as the listener's. Since onDown always returns
            // true, touches are consumed and the view's own click handling does not run.
            view.setOnTouchListener { _, event -> detector.onTouchEvent(event) }
        }
    }
}
