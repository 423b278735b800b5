package app.gesture

import android.view.View

/** Told of a long press on an image that ImageZoom watches. */
interface ImageLongPressListener {
    fun onLongPress(p0: View?)
}
