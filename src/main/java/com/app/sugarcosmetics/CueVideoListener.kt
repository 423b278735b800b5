package com.app.sugarcosmetics

import android.net.Uri
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

/**
 * Cues the video that the url names, at its start: a link's "v" parameter or its last path segment
 * (a bare video id is its own last segment).
 */
class CueVideoListener(private val url: String) : AbstractYouTubePlayerListener() {
    override fun onReady(youTubePlayer: YouTubePlayer) {
        val link = Uri.parse(url)
        youTubePlayer.cueVideo(link.getQueryParameter("v") ?: link.lastPathSegment ?: url, 0F)
    }
}
