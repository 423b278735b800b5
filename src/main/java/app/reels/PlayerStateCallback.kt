package app.reels

import com.google.android.exoplayer2.Player

/**
 * What a reel's player reports to the screen that shows it: ReelPlayerManager's state listener calls the first three,
 * the feed adapter (bound as the feed item's callback) answers the last three. Each does nothing unless overridden.
 */
interface PlayerStateCallback {
    fun onBuffering(player: Player) {}

    fun onReady(duration: Long, player: Player) {}

    fun onPlaying(duration: Long, player: Player) {}

    fun onPlayerAttached(player: Player) {}

    fun onPositionChanged(position: Long, player: Player) {}

    fun onPlayerTimeChanged(position: Long, player: Player) {}
}
