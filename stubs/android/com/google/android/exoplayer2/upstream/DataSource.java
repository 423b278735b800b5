// Stand-in for ExoPlayer's DataSource (ExoPlayer is not served): only its factory type is passed around.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
