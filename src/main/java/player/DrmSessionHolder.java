/*
 * Pairs a Format with its DrmSession; clear drops both references together.
 */
package player;

import com.google.android.exoplayer2.drm.DrmSession;

public final class DrmSessionHolder {
    public com.google.android.exoplayer2.Format format;
    public DrmSession drmSession;

    public void clear() {
        drmSession = null;
        format = null;
    }
}
