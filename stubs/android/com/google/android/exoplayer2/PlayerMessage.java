// Stand-in for ExoPlayer's PlayerMessage (ExoPlayer is not served): a message that the player hands to its target
// on the given looper once playback reaches the given position.
package com.google.android.exoplayer2;

import android.os.Looper;

public final class PlayerMessage {
    public interface Target {
        void handleMessage(int messageType, Object payload) throws Exception;
    }

    private final ExoPlayer.StandInPlayer player;
    final Target target;
    Looper looper = Looper.getMainLooper();
    long positionMs;
    boolean deleteAfterDelivery = true;

    PlayerMessage(ExoPlayer.StandInPlayer player, Target target) {
        this.player = player;
        this.target = target;
    }

    public PlayerMessage setLooper(Looper looper) {
        this.looper = looper;
        return this;
    }

    public PlayerMessage setPosition(int mediaItemIndex, long positionMs) {
        this.positionMs = positionMs;
        return this;
    }

    public PlayerMessage setDeleteAfterDelivery(boolean deleteAfterDelivery) {
        this.deleteAfterDelivery = deleteAfterDelivery;
        return this;
    }

    public PlayerMessage send() {
        player.send(this);
        return this;
    }
}
