// Stand-in for ExoPlayer's Format (ExoPlayer is not served): the size of a decoded video.
package com.google.android.exoplayer2;

public final class Format {
    public final int width;
    public final int height;

    public Format(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
