package com.velsalin.fireworklibrary.models

/**
 * What a feed request publishes: a batch of videos, or an error.
 */
sealed class VideoFeedResult {
    data class VF(val videoFeed: VideoFeed) : VideoFeedResult()
    object Error : VideoFeedResult()
}
