// Stand-in for the Amazon IVS player (not served): a playback error.
package com.amazonaws.ivs.player;

public class PlayerException extends Exception {
    public PlayerException(String message) {
        super(message);
    }
}
