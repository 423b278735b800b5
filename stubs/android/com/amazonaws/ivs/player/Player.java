// Stand-in for the Amazon IVS live player (not served): a live player that shows nothing but goes through the
// states a real one reports (loaded -> READY, play -> PLAYING, pause -> IDLE) with a clock-driven position.
package com.amazonaws.ivs.player;

import android.net.Uri;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Player {
    public enum State { IDLE, READY, BUFFERING, PLAYING, ENDED }

    /** The player's callbacks; every one defaults to doing nothing. */
    public abstract static class Listener {
        public void onCue(Cue cue) {}
        public void onDurationChanged(long duration) {}
        public void onStateChanged(State state) {}
        public void onError(PlayerException exception) {}
        public void onRebuffering() {}
        public void onSeekCompleted(long position) {}
        public void onVideoSizeChanged(int width, int height) {}
        public void onQualityChanged(Quality quality) {}
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private State state = State.IDLE;
    private Uri source;
    private long positionMs;
    private long playingSince;

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void load(Uri uri) {
        source = uri;
        positionMs = 0;
        if (uri == null || uri.toString().isEmpty()) {
            for (Listener l : listeners) l.onError(new PlayerException("no stream address"));
            return;
        }
        // Reports READY at once without fetching anything, whereas the real IVS player loads the
        // stream over the network and reports its states later.
        changeState(State.READY);
    }

    public void play() {
        if (source == null || state == State.PLAYING) return;
        playingSince = SystemClock.uptimeMillis();
        changeState(State.PLAYING);
    }

    public void pause() {
        if (state != State.PLAYING) return;
        positionMs = getPosition();
        changeState(State.READY);
    }

    public void seekTo(long position) {
        positionMs = position;
        if (state == State.PLAYING) playingSince = SystemClock.uptimeMillis();
        for (Listener l : listeners) l.onSeekCompleted(position);
    }

    public long getPosition() {
        return state == State.PLAYING ? positionMs + SystemClock.uptimeMillis() - playingSince : positionMs;
    }

    public State getState() {
        return state;
    }

    public void release() {
        positionMs = getPosition();
        source = null;
        state = State.IDLE;
        listeners.clear();
    }

    private void changeState(State newState) {
        state = newState;
        for (Listener l : listeners) l.onStateChanged(newState);
    }
}
