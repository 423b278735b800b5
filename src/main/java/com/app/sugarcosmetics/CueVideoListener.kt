package com.app.sugarcosmetics

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

/**
 * The url is passed to cueVideo unchanged, with a fixed 0F second argument.
 */
class CueVideoListener(private val url: String) : AbstractYouTubePlayerListener() {
    override fun onReady(youTubePlayer: YouTubePlayer) {
        youTubePlayer.cueVideo(url.toString(), 0F)
    }
}
