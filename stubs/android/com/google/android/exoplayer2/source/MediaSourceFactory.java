// Stand-in for ExoPlayer's MediaSourceFactory (ExoPlayer is not served): makes a source for an item.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

public interface MediaSourceFactory {
    MediaSource createMediaSource(MediaItem mediaItem);
}
