package app.gesture

import android.view.View

/** Told of a double tap on an image that ImageZoom watches. */
interface ImageDoubleTapListener {
    fun onDoubleTap(p0: View?)
}
