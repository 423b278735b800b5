// Stand-in for ExoPlayer's DefaultMediaSourceFactory (ExoPlayer is not served): sources for items; the ads loader
// and ad view it is given are kept by the caller's ads loader, the stand-in plays no ads.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSource;

public final class DefaultMediaSourceFactory implements MediaSourceFactory {
    public interface AdsLoaderProvider {
        Object getAdsLoader(Object adsConfiguration);
    }

    public DefaultMediaSourceFactory(DataSource.Factory dataSourceFactory) {
    }

    public DefaultMediaSourceFactory setAdsLoaderProvider(AdsLoaderProvider provider) {
        return this;
    }

    public DefaultMediaSourceFactory setAdViewProvider(Object adViewProvider) {
        return this;
    }

    @Override
    public MediaSource createMediaSource(MediaItem mediaItem) {
        return () -> mediaItem;
    }
}
