// Stand-in for ExoPlayer's Bundleable (ExoPlayer is not served): a value that a Bundle can carry, and its
// Creator, which rebuilds one from a Bundle (the captions' cues and cue groups).
package com.google.android.exoplayer2;

import android.os.Bundle;

public interface Bundleable {
    interface Creator<T extends Bundleable> {
        T fromBundle(Bundle bundle);
    }
}
