package com.velsalin.fireworklibrary.models

/**
 * Which video is playing now, shared by the feed and the player screens.
 */
object NowPlayingDataModel
