// Stand-in for ExoPlayer's constants class C (ExoPlayer is not served): the content types.
package com.google.android.exoplayer2;

public final class C {
    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 4;

    private C() {
    }
}
