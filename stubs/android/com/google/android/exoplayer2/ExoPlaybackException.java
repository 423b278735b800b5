// Stand-in for ExoPlayer's ExoPlaybackException (ExoPlayer is not served): a playback error of a source or a renderer.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends PlaybackException {
    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_RENDERER = 1;

    public final int type;

    public ExoPlaybackException(int type, Exception cause, int errorCode) {
        super(cause == null ? null : cause.getMessage(), cause, errorCode);
        this.type = type;
    }

    public Exception getRendererException() {
        return (Exception) getCause();
    }
}
