// Stand-in for ExoPlayer's DrmSession (ExoPlayer is not served): a DRM session that a player holds for a
// format. No member of it is called, so it has none.
package com.google.android.exoplayer2.drm;

public interface DrmSession {
}
