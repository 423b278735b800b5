/*
 * Formats a millisecond count as minutes and zero-padded seconds.
 */
package com.velsalin.fireworklibrary.utils

object TimeUtils {
    fun formatTime(timeInMSeconds: Int): String {
        val totalSeconds = timeInMSeconds / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60

        // For example, 125500 ms gives 125 s, which prints as "2:05". Minutes never roll into
        // hours, so 3725000 ms prints as "62:05".
        return String.format("%d:%02d", minutes, seconds)
    }
}
