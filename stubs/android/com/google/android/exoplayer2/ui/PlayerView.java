// Stand-in for ExoPlayer's PlayerView (ExoPlayer is not served): the styled view plus the resize mode, buffering
// indicator setting and error text provider that the video library sets.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.util.ErrorMessageProvider;

public class PlayerView extends StyledPlayerView {
    private int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
    private int showBuffering;
    private ErrorMessageProvider<? super PlaybackException> errorMessageProvider;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public void setShowBuffering(int showBuffering) {
        this.showBuffering = showBuffering;
    }

    public void setErrorMessageProvider(ErrorMessageProvider<? super PlaybackException> errorMessageProvider) {
        this.errorMessageProvider = errorMessageProvider;
    }
}
