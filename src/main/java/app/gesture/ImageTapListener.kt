package app.gesture

import android.view.View

/** Told of a single tap on an image that ImageZoom watches. */
interface ImageTapListener {
    fun onTap(p0: View?)
}
