/*
 * Creates a new main-looper Handler on each invocation, for use as a lazy initializer.
 */
package com.fentavio.peltedor.storylypresenter.storylylayer

import android.os.Handler
import android.os.Looper

internal object PostScreenTimeoutHandlerProvider : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
