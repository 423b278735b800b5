package com.velsalin.fireworklibrary

import playback.Debug

object VideoPlayerProperties {
    var share: Boolean = true
    var latestVolumeState: Boolean? = null
    var enableOneTouchMute: Boolean = false
    var enablePlayPauseControl: Boolean = false
    private var loop: Boolean = false
    /**
     * Starts true because loop starts false. setLoop keeps the two opposite and also passes loop
     * to the player (Debug.repeatPlayback).
     */
    var autoPlayOnComplete: Boolean = !loop
    var launchPlayerWithMute: Boolean = false
    var branding = true
    var fullScreenPlayer: Boolean = false

    fun setLoop(value: Boolean) {
        loop = value
        autoPlayOnComplete = !loop
        Debug.setRepeatPlayback(loop)
    }
}
