/*
 * Callback that reports a video content status change and an extra string.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.models.VideoContentStatus

interface OnVideoContentStatusListener {
    fun onVideoContentStatusChanged(status: VideoContentStatus, extra: String)
}
