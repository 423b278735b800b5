/*
 * Plays looping HLS reels in a feed, keeping one ExoPlayer per adapter position in a shared static
 * map so that scrolling code can start, pause and release them by index. startPlayback builds and
 * prepares a player for a view, replaces any player already stored at that position, and schedules
 * analytics messages at fixed playback positions. playAt makes one stored player the current one
 * and pauses the previous one, while releaseAll and releaseAt free players. PlayerListener
 * forwards buffering, ready and playing states to a PlayerStateCallback and shows a toast on
 * playback errors.
 */
package app.reels

import android.os.Looper
import analytics.AnalyticsTracker3
import com.app.sugarcosmetics.entity.sugar_streaming.UserFeed
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import toast.ToastHelper

abstract class ReelPlayerManager {

    companion object {

        /**
         * Live players keyed by adapter position; only non-null keys are ever stored, so a player
         * started with a null position is never reachable by playAt, releaseAt or releaseAll.
         */
        private val playersByIndex = mutableMapOf<Int?, ExoPlayer>()
        /**
         * The position and player most recently started by playAt; only playAt sets it, so a
         * player that started itself through autoPlay is not paused by pauseCurrent.
         */
        private var currentEntry: Pair<Int, ExoPlayer>? = null


        /**
         * Builds a new player on each call, so a caller that rebinds the same position gets a
         * fresh player, and the old one is released further down.
         */
        @JvmStatic
        fun startPlayback(
            view: StyledPlayerView,
            url: String,
            callback: PlayerStateCallback,
            bindingAdapterPosition: Int?,
            autoPlay: Boolean,
            contentData: UserFeed,
        ) {
            val player = ExoPlayer.Builder(view.context).build()
            player.playWhenReady = autoPlay
            // 2 = repeat all
            player.repeatMode = 2

            // Keeps the last frame on screen when the view's player is reset or swapped, and hides
            // the playback controls.
            view.keepContentOnPlayerReset = true
            view.useController = false
            val dataSourceFactory = DefaultHttpDataSource.Factory()
            val mediaItem = MediaItem.fromUri(url)
            val hlsMediaSource = HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)

            player.setMediaSource(hlsMediaSource)
            player.prepare()
            view.player = player

            // Releases the player previously stored for this position before the new one takes its
            // place, so each position holds at most one live player.
            if (playersByIndex.containsKey(bindingAdapterPosition)) {
                playersByIndex.remove(bindingAdapterPosition)?.release()
            }
            bindingAdapterPosition?.let { playersByIndex[it] = player }
            player.duration
            // Maps the saved flag to "yes" only when its string form is exactly "true"; false or
            // null both give "no".
            val toSaved = contentData.isSaved.toString()
            var isSaved = "no"
            if (toSaved == "true") isSaved = "yes"
            // Analytics messages delivered on the main thread at fixed playback positions
            player.createMessage({ messageType: Int, payload: Any? ->
                logStartEvent(
                    contentData,
                    isSaved,
                    bindingAdapterPosition,
                    messageType,
                    payload
                )
            })
                .setLooper(Looper.getMainLooper())
                .setPosition(0, 5000L)
                .setDeleteAfterDelivery(false)
                .send()
            // Each message targets window 0 at a fixed position in milliseconds: 5000, 15000,
            // 30000, 60000, 90000 and 120000. Because setDeleteAfterDelivery is false, the message
            // is sent again whenever playback reaches that position again, for example on each
            // loop of a repeating reel.
            player.createMessage({ messageType: Int, payload: Any? ->
                logProgress15sec(
                    contentData,
                    messageType,
                    payload
                )
            })
                .setLooper(Looper.getMainLooper())
                .setPosition(0, 15000L)
                .setDeleteAfterDelivery(false)
                .send()
            player.createMessage({ messageType: Int, payload: Any? ->
                logProgress30sec(
                    contentData,
                    messageType,
                    payload
                )
            })
                .setLooper(Looper.getMainLooper())
                .setPosition(0, 30000L)
                .setDeleteAfterDelivery(false)
                .send()
            player.createMessage({ messageType: Int, payload: Any? ->
                logProgress60sec(
                    contentData,
                    messageType,
                    payload
                )
            })
                .setLooper(Looper.getMainLooper())
                .setPosition(0, 60000L)
                .setDeleteAfterDelivery(false)
                .send()
            player.createMessage({ messageType: Int, payload: Any? ->
                logProgress90sec(
                    contentData,
                    messageType,
                    payload
                )
            })
                .setLooper(Looper.getMainLooper())
                .setPosition(0, 90000L)
                .setDeleteAfterDelivery(false)
                .send()
            player.createMessage({ messageType: Int, payload: Any? ->
                logProgress120sec(
                    contentData,
                    messageType,
                    payload
                )
            })
                .setLooper(Looper.getMainLooper())
                .setPosition(0, 120000L)
                .setDeleteAfterDelivery(false)
                .send()
            // Attaches the listener only after every message is scheduled; view.player is the
            // player assigned above.
            view.player!!.addListener(PlayerListener(view, callback, player))

        }


        /**
         * Sends the video-start event with feed fields turned to strings; a null position is sent
         * as the string "null". messageType and payload come from the message callback signature.
         */
        private fun logStartEvent(
            data: UserFeed,
            isSaved: String,
            position: Int?,
            messageType: Int,
            payload: Any?,
        ) {

            AnalyticsTracker3.trackVideoStart(
                data.customerName.toString(),
                data.influencerID.toString(),
                data.title.toString(),
                data.videoId.toString(),
                data.viewCount.toString(),
                data.likesCount.toString(),
                isSaved,
                data.commentsCount.toString(),
                position.toString(),
                data.products.toString()


            )
        }

        /**
         * The progress loggers differ only in the event name they pass for their milestone.
         */
        private fun logProgress15sec(data: UserFeed, messageType: Int, payload: Any?) {
            AnalyticsTracker3.trackVideoProgress(
                data.customerName.toString(), data.influencerID.toString(),
                data.title.toString(), data.videoId.toString(),
                data.products.toString(), "sugar_reel_progress_15sec"
            )
        }

        private fun logProgress30sec(data: UserFeed, messageType: Int, payload: Any?) {
            AnalyticsTracker3.trackVideoProgress(
                data.customerName.toString(), data.influencerID.toString(),
                data.title.toString(), data.videoId.toString(),
                data.products.toString(), "sugar_reel_progress_30sec"
            )
        }

        private fun logProgress60sec(data: UserFeed, messageType: Int, payload: Any?) {
            AnalyticsTracker3.trackVideoProgress(
                data.customerName.toString(), data.influencerID.toString(),
                data.title.toString(), data.videoId.toString(),
                data.products.toString(), "sugar_reel_progress_60sec"
            )
        }
        private fun logProgress90sec(data: UserFeed, messageType: Int, payload: Any?) {
            AnalyticsTracker3.trackVideoProgress(
                data.customerName.toString(), data.influencerID.toString(),
                data.title.toString(), data.videoId.toString(),
                data.products.toString(), "sugar_reel_progress_90sec"
            )
        }

        private fun logProgress120sec(data: UserFeed, messageType: Int, payload: Any?) {
           AnalyticsTracker3.trackVideoProgress(
                data.customerName.toString(), data.influencerID.toString(),
                data.title.toString(), data.videoId.toString(),
                data.products.toString(), "sugar_reel_progress_120sec"
            )
        }
        /**
         * Stops playback of the current player by clearing playWhenReady, so it stays prepared and
         * can resume; it does nothing when there is no current entry.
         */
        fun pauseCurrent() {
            if (currentEntry != null) {
                val data = currentEntry?.second
                data?.playWhenReady = false
            }
        }

        /**
         * Acts only when a player is stored at index and is not already playing. It pauses the
         * previous current player, starts this one, records it as current and reports its duration
         * as known at that moment.
         */
        fun playAt(index: Int) {
            val player = playersByIndex[index]
            if (player != null) {
                if (!player.isPlaying) {
                    pauseCurrent()
                    playersByIndex[index]?.playWhenReady = true
                    currentEntry = index to playersByIndex[index]!!
                    AnalyticsTracker3.trackVideoDuration(playersByIndex[index]?.duration.toString())
                }
            }
        }

        /**
         * Entries and currentEntry are cleared after release.
         */
        fun releaseAll() {
            // Releases every stored player before clearing the map and current entry, so no player
            // is dropped while it still holds resources.
            playersByIndex.onEach { (_, player) ->
                player.release()
            }
            playersByIndex.clear()
            currentEntry = null
        }

        /**
         * Releases the player at index if one is stored; the map entry and currentEntry are left
         * as they are.
         */
        fun releaseAt(index: Int) {
            playersByIndex[index]?.release()
        }


        /**
         * Holds the view, callback and player so that state changes can be reported with the
         * player that raised them.
         */
        class PlayerListener(
            private val view: StyledPlayerView,
            private val callback: PlayerStateCallback,
            private val exoPlayer: ExoPlayer,
        ) : Player.Listener {

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                super.onPlayerStateChanged(playWhenReady, playbackState)
                // 2 = buffering
                if (playbackState == 2) {
                    callback.onBuffering(exoPlayer)
                }
                // 3 = ready
                if (playbackState == 3) {
                    // For ready, onReady is always called first; onPlaying follows in the same
                    // call only if the player is already playing.
                    callback.onReady(view.player!!.duration, exoPlayer)
                }
                if (playbackState == 3 && exoPlayer.isPlaying) {
                    callback.onPlaying(view.player!!.duration, exoPlayer)
                }
            }


            /**
             * Shows a fixed error toast and then takes no other action, so the player stays in its
             * error state.
             */
            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                val stringError = "Oops! Error occurred while playing media."
               ToastHelper(view.context).showToast(stringError)
            }
        }
    }

}
