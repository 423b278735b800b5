package logging

import android.util.Log

/** Debug log of a named value (tag, text); DebugLogger is the other name its callers use. */
object AppLogger {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}

typealias DebugLogger = AppLogger
