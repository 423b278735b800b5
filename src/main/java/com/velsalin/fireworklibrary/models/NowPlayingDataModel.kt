package com.velsalin.fireworklibrary.models

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Which video is playing now, shared by the feed and the player screens: the player pages, the ad
 * pages and the feed's autoplay row tell it what plays, and listen for what plays, which page to
 * show, which video played to its end and how far a frameless video is tilted.
 */
object NowPlayingDataModel {
    private val events = PublishSubject.create<NowPlayingEvent>()
    private val playback = PublishSubject.create<Int>()
    private val completed = PublishSubject.create<Int>()
    private val angles = PublishSubject.create<Int>()

    var nowPlayingId: String? = null
        private set
    var nowPlayingIndex: Int? = null
        private set

    val eventObservable: Observable<NowPlayingEvent>
        get() = events

    /** The pages the player is to show. */
    fun playbackObservable(): Observable<Int> = playback

    /** The pages whose video played to its end. */
    val videoCompleted: Observable<Int>
        get() = completed

    /** The tilt of the device in degrees while a frameless video plays. */
    fun angleChanges(): Observable<Int> = angles

    fun setNowPlayingId(videoId: String) {
        nowPlayingId = videoId
        events.onNext(NowPlayingEvent(videoId, nowPlayingIndex))
    }

    fun setNowPlaying(index: Int) {
        nowPlayingIndex = index
        playback.onNext(index)
    }

    fun onVideoCompleted(index: Int) {
        completed.onNext(index)
    }

    fun onAngleChanged(degree: Int) {
        angles.onNext(degree)
    }

    /** Nothing plays any more. */
    fun reset() {
        nowPlayingId = null
        nowPlayingIndex = null
    }
}
