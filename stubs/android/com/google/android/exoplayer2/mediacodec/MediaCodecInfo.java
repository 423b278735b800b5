// Stand-in for ExoPlayer's MediaCodecInfo (ExoPlayer is not served): a decoder's name.
package com.google.android.exoplayer2.mediacodec;

public final class MediaCodecInfo {
    public final String name;

    public MediaCodecInfo(String name) {
        this.name = name;
    }
}
