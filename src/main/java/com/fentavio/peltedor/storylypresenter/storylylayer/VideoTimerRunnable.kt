package com.fentavio.peltedor.storylypresenter.storylylayer

/** Reports the attached player's position and duration to the layer's onTimeUpdated. */
internal class VideoTimerRunnable(private val videoLayer: VideoLayerView) : Runnable {
    override fun run() {
        val player = videoLayer.player ?: return
        videoLayer.onTimeUpdated(player.currentPosition, player.duration)
    }
}
