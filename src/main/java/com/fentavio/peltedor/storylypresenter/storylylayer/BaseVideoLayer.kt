package com.fentavio.peltedor.storylypresenter.storylylayer

import android.content.Context
import android.widget.FrameLayout
import frame.SafeFrame

/** A story layer that plays a video: the story's controls reach its player through these calls. */
internal abstract class BaseVideoLayer(context: Context) : FrameLayout(context) {
    abstract fun onSafeFrameChanged(safeFrame: SafeFrame)

    abstract fun play()

    abstract fun pause()

    abstract fun seekToPercent(ratio: Int)

    abstract fun rewind()

    abstract fun fastForward()

    abstract fun release()
}
