// Stand-in for ExoPlayer's ErrorMessageProvider (ExoPlayer is not served): turns a playback error into shown text.
package com.google.android.exoplayer2.util;

import android.util.Pair;

public interface ErrorMessageProvider<T extends Throwable> {
    Pair<Integer, String> getErrorMessage(T throwable);
}
