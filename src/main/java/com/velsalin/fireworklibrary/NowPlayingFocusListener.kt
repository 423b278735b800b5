package com.velsalin.fireworklibrary

import audio.AudioFocusHandler

// Forwards focus changes to the now-playing model's handler, if one is set.
class NowPlayingFocusListener: AudioFocusHandler.Listener {
    override fun onFocusChange(focusChange: Int) {
        val nowPlayingDataModel = FwSDK.getNowPlayingDataModel()
        // With no handler set, the focus change is silently dropped.
        nowPlayingDataModel.focusChangeHandler?.handleFocusChange(focusChange)
    }
}
