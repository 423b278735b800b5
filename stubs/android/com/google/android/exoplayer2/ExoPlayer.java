// Stand-in for ExoPlayer (not served): a player that decodes and shows nothing, but goes through the states a real
// player reports (idle, buffering on prepare, ready), keeps a clock-driven position while it plays, delivers
// player messages when that position reaches theirs, and reports an error for an item without an address.
package com.google.android.exoplayer2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public interface ExoPlayer extends Player {
    long TIME_UNSET = Long.MIN_VALUE + 1;

    void setMediaSource(MediaSource mediaSource);

    PlayerMessage createMessage(PlayerMessage.Target target);

    void setMediaItem(MediaItem mediaItem);

    void setAudioAttributes(com.google.android.exoplayer2.audio.AudioAttributes audioAttributes, boolean handleAudioFocus);

    /** The format of the video being shown; null while nothing is decoded. */
    Format getVideoFormat();

    final class Builder {
        public Builder(Context context) {
        }

        /**
         * The factory is ignored in this stub, while ExoPlayer keeps it and uses it to turn each
         * media item into a media source.
         */
        public Builder setMediaSourceFactory(com.google.android.exoplayer2.source.MediaSourceFactory mediaSourceFactory) {
            return this;
        }

        public ExoPlayer build() {
            return new StandInPlayer();
        }
    }

    final class StandInPlayer implements ExoPlayer {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final List<Player.Listener> listeners = new CopyOnWriteArrayList<>();
        private final List<PlayerMessage> messages = new ArrayList<>();
        private final List<Handler> messageHandlers = new ArrayList<>();
        private MediaSource mediaSource;
        private int state = STATE_IDLE;
        private boolean playWhenReady;
        private int repeatMode = REPEAT_MODE_OFF;
        private float volume = 1f;
        private long positionMs;
        private long playingSince;

        @Override
        public void setMediaSource(MediaSource mediaSource) {
            this.mediaSource = mediaSource;
        }

        @Override
        public void setMediaItem(MediaItem mediaItem) {
            // The item is wrapped as its own source here, without any factory, so no
            // format-specific source is chosen for it as ExoPlayer's media source factory would.
            this.mediaSource = () -> mediaItem;
        }

        @Override
        public void setAudioAttributes(com.google.android.exoplayer2.audio.AudioAttributes audioAttributes, boolean handleAudioFocus) {
        }

        /** Nothing is decoded, so no video format is known. */
        @Override
        public Format getVideoFormat() {
            return null;
        }

        @Override
        public PlayerMessage createMessage(PlayerMessage.Target target) {
            return new PlayerMessage(this, target);
        }

        void send(PlayerMessage message) {
            messages.add(message);
            schedule();
        }

        @Override
        public void addListener(Player.Listener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeListener(Player.Listener listener) {
            listeners.remove(listener);
        }

        @Override
        public void prepare() {
            if (state != STATE_IDLE || mediaSource == null) return;
            Uri uri = mediaSource.getMediaItem().uri;
            if (uri == null || Uri.EMPTY.equals(uri) || uri.toString().isEmpty()) {
                PlaybackException error = new PlaybackException("No media address", null,
                        PlaybackException.ERROR_CODE_IO_UNSPECIFIED);
                handler.post(() -> {
                    for (Player.Listener l : listeners) l.onPlayerError(error);
                });
                return;
            }
            changeState(STATE_BUFFERING);
            handler.post(() -> {
                if (state == STATE_BUFFERING) changeState(STATE_READY);
            });
        }

        private void changeState(int newState) {
            boolean wasPlaying = isPlaying();
            positionMs = getCurrentPosition();
            state = newState;
            afterChange(wasPlaying);
        }

        private void afterChange(boolean wasPlaying) {
            if (isPlaying()) playingSince = SystemClock.uptimeMillis();
            for (Player.Listener l : listeners) l.onPlayerStateChanged(playWhenReady, state);
            if (wasPlaying != isPlaying()) {
                for (Player.Listener l : listeners) l.onIsPlayingChanged(isPlaying());
            }
            schedule();
        }

        /** Posts each waiting message for the time at which the playing clock reaches its position. */
        private void schedule() {
            for (Handler h : messageHandlers) h.removeCallbacksAndMessages(null);
            messageHandlers.clear();
            if (!isPlaying()) return;
            long now = getCurrentPosition();
            for (PlayerMessage message : new ArrayList<>(messages)) {
                if (message.positionMs < now) continue;
                Handler h = new Handler(message.looper);
                messageHandlers.add(h);
                h.postDelayed(() -> deliver(message), message.positionMs - now);
            }
        }

        private void deliver(PlayerMessage message) {
            if (message.deleteAfterDelivery) messages.remove(message);
            try {
                // The target always receives type 0 and a null payload in this stub, while
                // ExoPlayer passes the type and payload set on the PlayerMessage.
                message.target.handleMessage(0, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void setPlayWhenReady(boolean playWhenReady) {
            if (this.playWhenReady == playWhenReady) return;
            boolean wasPlaying = isPlaying();
            positionMs = getCurrentPosition();
            this.playWhenReady = playWhenReady;
            afterChange(wasPlaying);
        }

        @Override
        public boolean getPlayWhenReady() {
            return playWhenReady;
        }

        @Override
        public int getPlaybackState() {
            return state;
        }

        @Override
        public boolean isPlaying() {
            return playWhenReady && state == STATE_READY;
        }

        @Override
        public void setRepeatMode(int repeatMode) {
            // The mode is only stored in this stub, which never reaches an end state, so nothing
            // repeats, unlike ExoPlayer, which restarts the item or playlist by this mode.
            this.repeatMode = repeatMode;
        }

        @Override
        public int getRepeatMode() {
            return repeatMode;
        }

        @Override
        public void setVolume(float volume) {
            this.volume = volume;
        }

        @Override
        public float getVolume() {
            return volume;
        }

        /** Nothing is decoded, so the length of the media stays unknown. */
        @Override
        public long getDuration() {
            // This stub never learns a length, so the duration stays unset, while ExoPlayer
            // reports the media's length once it is known.
            return TIME_UNSET;
        }

        @Override
        public long getCurrentPosition() {
            return isPlaying() ? positionMs + SystemClock.uptimeMillis() - playingSince : positionMs;
        }

        /** Nothing is loaded: a ready player counts as having all of it. */
        @Override
        public int getBufferedPercentage() {
            // ExoPlayer works this out from the buffered position against the duration; in this
            // stub it jumps from 0 to 100 when the state becomes ready.
            return state == STATE_READY ? 100 : 0;
        }

        @Override
        public void seekTo(long positionMs) {
            this.positionMs = positionMs;
            if (isPlaying()) playingSince = SystemClock.uptimeMillis();
            schedule();
        }

        @Override
        public void stop() {
            if (state != STATE_IDLE) changeState(STATE_IDLE);
        }

        @Override
        public void release() {
            handler.removeCallbacksAndMessages(null);
            for (Handler h : messageHandlers) h.removeCallbacksAndMessages(null);
            messageHandlers.clear();
            messages.clear();
            positionMs = getCurrentPosition();
            state = STATE_IDLE;
            listeners.clear();
        }
    }
}
