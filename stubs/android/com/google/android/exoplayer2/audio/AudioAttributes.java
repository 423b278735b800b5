// Stand-in for ExoPlayer's AudioAttributes (ExoPlayer is not served): the stand-in player plays no sound.
package com.google.android.exoplayer2.audio;

public final class AudioAttributes {
    public static final AudioAttributes DEFAULT = new AudioAttributes();

    private AudioAttributes() {
    }
}
