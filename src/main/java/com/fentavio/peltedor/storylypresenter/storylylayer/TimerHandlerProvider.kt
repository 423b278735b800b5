/*
 * Each invoke returns a fresh Handler that posts to the main thread's looper.
 */
package com.fentavio.peltedor.storylypresenter.storylylayer

import android.os.Handler
import android.os.Looper

internal object TimerHandlerProvider : () -> Handler {
    override operator fun invoke(): Handler = Handler(Looper.getMainLooper())
}
