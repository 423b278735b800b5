package player;

import com.fentavio.peltedor.exoplayer2.core.drm.DrmSession;

public final class DrmSessionHolder {
    public com.fentavio.peltedor.exoplayer2.common.d_2 format;
    public DrmSession drmSession;

    /**
     * Drops both references so they can be released.
     */
    public void clear() {
        drmSession = null;
        format = null;
    }
}
