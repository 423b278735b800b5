// Stand-in for ExoPlayer's HTTP data source (ExoPlayer is not served): fetches nothing.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSource implements DataSource {
    public static final class Factory implements DataSource.Factory {
    }
}
