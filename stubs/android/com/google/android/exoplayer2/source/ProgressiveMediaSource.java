// Stand-in for ExoPlayer's progressive media source (ExoPlayer is not served): holds the item; loads nothing.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ProgressiveMediaSource {
    private ProgressiveMediaSource() {
    }

    public static final class Factory implements MediaSourceFactory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        @Override
        public MediaSource createMediaSource(MediaItem mediaItem) {
            return () -> mediaItem;
        }
    }
}
